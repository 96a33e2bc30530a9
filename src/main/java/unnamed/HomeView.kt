/*
 * Receives the category tabs of one scene, or the code -1 when the request fails.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

/**
 * 首页（某一功能场景）的分类页签：由 [HomePresenter.loadCategories] 回调
 */
interface HomeView {
    fun onCategoriesLoaded(categories: ArrayList<CategoryBean>)

    fun onNetError(code: Int)
}
