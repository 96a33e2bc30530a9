/*
 * Callbacks for the material list of one category or subject. A failed banner request arrives as
 * onBannerLoaded(null), not as onRequestError.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean

/**
 * 首页某个分类（或专题）的素材列表：由 [HomePresenter] 的列表与 banner 请求回调
 */
interface HomeItemView {
    fun onListLoaded(list: List<MultiItemEntity>)

    fun onBannerLoaded(bannerList: List<HomeBannerBean>?)

    fun onRequestError(errorCode: Int)
}
