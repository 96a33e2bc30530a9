package unnamed

import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter

/** The art filter screen as its presenter drives it. */
interface ArtFilterView {

    fun showFilters(filters: List<FilterItem>)

    fun showCategories(categories: List<FilterCategory>)

    fun showResult(selection: ArtFilterPresenter.FilterSelection)
}
