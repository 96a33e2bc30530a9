/*
 * Callback interface whose one added method receives a loaded list of CategoryBean.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

interface CategoryListener : BaseCallback {

    fun onCategoriesLoaded(result: List<CategoryBean>)


}
