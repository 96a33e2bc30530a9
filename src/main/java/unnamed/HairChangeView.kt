package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import com.dalritro.pipi.wallpaper.functions.hair_change.MakingMessage

/** The hair change screen as HairChangeExecPresenter drives it. */
interface HairChangeView {

    /** The selected level has no result yet: show its make button. */
    fun onMakeStart(bean: HairChangeBean)

    fun onSaveFailed(bean: HairChangeBean, e: MediaSaveError)

    fun onSaveSuccess(bean: HairChangeBean)

    /** The selected level has a result: show it. */
    fun onMakeResult(bean: HairChangeBean)

    /** state 1: making started, 3: made, -1: making failed. */
    fun onMakingMessage(message: MakingMessage)

    fun onProgress(value: Int)
}
