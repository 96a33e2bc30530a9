package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper

/** A "my works" / "my styles" list screen, as MinePresenter talks to it. */
interface MineStyleView {
    /** a page of works arrived */
    fun showWorks(works: ArrayList<MineWorkBeanWrapper>)

    /** 100: the list could not be loaded; 200: the delete failed */
    fun showResult(resultCode: Int)

    /** the delete went through: load again from the first page */
    fun resetList()
}
