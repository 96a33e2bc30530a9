/*
 * Shows one category's or one subject's effect materials as a two-column, pull-to-refresh, paged
 * grid, optionally topped by a horizontal banner header. Callers configure it through the chained
 * setters. initOnce builds the banner header, initObservers issues the first reloadData, and
 * HomePresenter answers through the HomeItemView callbacks onListLoaded, onBannerLoaded and
 * onRequestError. The page counter is shared state: reloadData resets it to 1, requestData reads
 * it, and onListLoaded advances it only after a full page. Taps either open a detail screen built
 * from the loaded items or follow a redirect, and scrolling, exposure and page display are
 * reported through EventTracker4.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.age_change.AgeChangeExecAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.detail.DualFaceDetailActivity
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VListActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActivity
import com.dalritro.pipi.wallpaper.functions.portrait_driver.PortraitDriverAct
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import com.dalritro.pipi.wallpaper.home.adapter.EffectListAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HomeBannerAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.home.bean.RedirectInfo
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import kotlinx.android.synthetic.main.fragment_home_item_list.*
import org.greenrobot.eventbus.EventBus
import unnamed.AppInfo
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.HomeItemView
import unnamed.HomePresenter
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

/**
 * 首页分类子列表Fragment
 */
class HomeItemFragment :
    BaseFragment(),
    HomeItemView {

    // 分类数据
    private var category: CategoryBean? = null

    /**
     * Read by setupBannerHeader in initOnce and by reloadData, so it must be set before initOnce.
     * Otherwise no header view exists and banner results reach only null views through the safe
     * calls in onBannerLoaded.
     */
    private var showBanner = false
    /**
     * Used only when scene is SUBJECT_LIST; a null id is sent as an empty string.
     */
    private var subjectId: String? = null
    /**
     * Both banner fields stay null unless showBanner was true when setupBannerHeader ran, which is
     * why every use goes through a safe call.
     */
    private var bannerAdapter: HomeBannerAdapter? = null
    private var topBannerView: RecyclerView? = null
    /**
     * Chainable form of setCategory; it must run before the first request, because requestData
     * returns without requesting while category is null.
     */
    fun setCategoryAndReturn(category: CategoryBean?): HomeItemFragment {
        this.category = category
        return this
    }

    // 适配器
    private val effectAdapter by lazy {
        // Lazy, so requireActivity only runs once the fragment is attached. The adapter receives
        // the scene value current at its first use, so later setScene calls do not reach it.
        EffectListAdapter(requireActivity(), scene)
    }

    // Presenter
    private val presenter by lazy {
        HomePresenter(this)
    }

    // 分页数据
    private var page = 1
    /**
     * One number serves as the request size, the load-more preload threshold and the full-page
     * test in onListLoaded.
     */
    private val pageSize = 26

    /**
     * Chooses the request path in requestData, the detail routing on click and the func label in
     * every tracking event.
     */
    private var scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    /**
     * Gets each loaded page together with createAdItem as a factory for ad placeholders. It is
     * reset when page 1 arrives, so any placement state it keeps restarts with each refresh.
     */
    private val listDataHelper = ListDataHelper() // 列表处理Helper

    override fun getLayoutId(): Int = R.layout.fragment_home_item_list

    /**
     * Only sets up the grid; data arrives later through onListLoaded.
     */
    override fun initViews() {
        // 1. 刷新控件
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))

        // 2. 列表布局
        val layoutManager = GridLayoutManager(context, 2)
        listHomeTab.layoutManager = layoutManager
        // 3. 设置适配器
        listHomeTab.adapter = effectAdapter
    }

    // 曝光埋点监听器
    private val exposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun getItemCount(): Int {
            // Counts adapter data, so header views are not part of the count.
            return effectAdapter.data.size
        }

        // Only MaterialBean rows with itemType 0 are exposable. Ad placeholders and other rows
        // return false with no key. The key is videoNo, or empty when it is null.
        override fun resolveItem(position: Int): Pair<Boolean, String?> {
            val item = effectAdapter.getItemOrNull(position) as? MaterialBean ?: return false to null
            val content = item.videoNo.orEmpty()
            val isChecked = item.itemType == 0
            return isChecked to content
        }

        // Called once an exposable row is judged exposed; it reports that row's video id, name and
        // face type.
        override fun onItemExposed(position: Int, reason: String) {
            val item = effectAdapter.getItemOrNull(position) as? MaterialBean ?: return
            reportEvent(
                eventCode = StringDecoder.decode(""),
                scene = StringDecoder.decode(""),
                videoId = item.videoNo.orEmpty(),
                videoName = item.name.orEmpty(),
                faceType = item.faceType
            )
        }
    }

    override fun initOnce() {
        super.initOnce()

        // Load-more is asked to start while pageSize items are still left below the visible area,
        // so the next page is requested about one page ahead of the end.
        effectAdapter.loadMoreModule.preLoadNumber = pageSize

        // Runs once per fragment, so the banner header is added to the adapter only once.
        setupBannerHeader()
    }

    /**
     * The first page request, and the banner request when enabled, are issued from here.
     */
    override fun initObservers() {
        super.initObservers()
        // 加载数据
        reloadData()
    }

    override fun initListeners() {
        super.initListeners()

        // Pull-to-refresh restarts paging from page 1 and clears exposure state.
        srlHomeTab.setOnRefreshListener {
            reloadData()
        }

        // Only MaterialBean rows with itemType 0 react to taps. A row with redirect info follows
        // its first redirect and returns before the click report and the detail screen.
        effectAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItemOrNull(position) as? MaterialBean ?: return@setOnItemClickListener
            if (item.itemType == 0) {
                item.redirectInfo?.firstOrNull()?.let {
                    handleRedirect(it)
                    return@setOnItemClickListener
                }
                reportEvent(
                    eventCode = StringDecoder.decode(""),
                    scene = StringDecoder.decode(""),
                    videoId = item.videoNo.orEmpty(),
                    videoName = item.name.orEmpty(),
                    faceType = item.faceType
                )
                // In a subject list the fragment's own scene is SUBJECT_LIST, which openDetail
                // cannot route, so the scene comes from the item's modelCode. A code that matches
                // none of the three gives UNKNOWN, which in openDetail only shows a toast in debug
                // builds.
                val useBackupSceneIfSubject = (scene == FunctionScene.SUBJECT_LIST)
                val sceneToUse = if (useBackupSceneIfSubject) {
                    when (item.modelCode) {
                        StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                        StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                        StringDecoder.decode("") -> FunctionScene.LAST_NAME_AVATAR
                        else -> FunctionScene.UNKNOWN
                    }
                } else {
                    scene
                }
                // Subject lists open the detail screen with just the clicked item; other lists
                // pass every previewable item in the grid.
                val shouldFilterClickedItem = !useBackupSceneIfSubject
                openDetail(item, sceneToUse, shouldFilterClickedItem)
            }
        }
        // Requests whatever page number is stored, which onListLoaded has already advanced after
        // the last full page.
        effectAdapter.loadMoreModule.setOnLoadMoreListener {
            requestData()
        }
        // 设置监听器
        listHomeTab.addOnScrollListener(exposureListener)
        listHomeTab.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Each time scrolling stops, a scroll event is reported before the
                        // end-of-list check.
                        reportEvent(eventCode = "", scene = StringDecoder.decode(""))

                        // This cast holds because initViews installs a GridLayoutManager.
                        val layoutManager = listHomeTab.layoutManager as GridLayoutManager
                        val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                        val endNoMore = effectAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                        // Only when the last completely visible position is the final adapter
                        // position and load-more has reached End is the end-of-list event tracked.
                        if (lastVisibleItemPosition == layoutManager.itemCount - 1) {
                            if (endNoMore) {
                                EventTracker4.track(
                                    StringDecoder.decode(""),
                                    EventTracker4.buildEvent(
                                        pageName = StringDecoder.decode(""),
                                        subCode = StringDecoder.decode(""),
                                        eventCode = StringDecoder.decode(""),
                                        scene = StringDecoder.decode(""),
                                        categoryName = category?.categoryName.orEmpty(),
                                        gender = AppPreferences.getGender().code,
                                        func = FunctionSceneHelper.getSceneLabel(scene)
                                    )
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * Stops the refresh spinner and resets load-more. page is left unchanged, so the next
     * load-more retries the same page.
     */
    override fun onRequestError(errorCode: Int) {
        srlHomeTab.finishRefresh()
        effectAdapter.loadMoreModule.loadMoreComplete()
    }

    override fun onListLoaded(list: List<MultiItemEntity>) {
        // Results can arrive when the fragment has no view; the refresh layout and grid below are
        // reached through that view, so the result is dropped.
        if (view == null) {
            return
        }

        // Page 1 replaces the whole list and resets the helper; later pages are appended.
        if (page == 1) {
            listDataHelper.reset()
            srlHomeTab.finishRefresh()
            effectAdapter.setList(
                listDataHelper.mapToItems(list) { type ->
                    createAdItem(type)
                }
            )
        } else {
            effectAdapter.addData(
                listDataHelper.mapToItems(list) { type ->
                    createAdItem(type)
                }
            )
        }
        // 判断是否完成加载
        if (list.size >= pageSize) {
            // The test uses the raw result size, before placeholders are added. With 26 items page
            // moves to 2 and more can load; with 10 items load-more ends and page stays put.
            // Exposure is then re-checked against the new rows.
            effectAdapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            effectAdapter.loadMoreModule.loadMoreEnd()
        }
        // 根据刷新结果添加 曝光事件
        exposureListener.postRefreshExposure(listHomeTab)
    }

    override fun onBannerLoaded(bannerList: List<HomeBannerBean>?) {
        // The banner is shown only when enabled and the list is non-empty; otherwise it is hidden,
        // but the adapter still receives the list, even a null or empty one.
        if (showBanner && !bannerList.isNullOrEmpty()) { // 如果 跳过显示 或者 无数据 直接隐藏
            topBannerView?.visibility = View.VISIBLE
            bannerAdapter?.setList(bannerList)
        } else {
            topBannerView?.visibility = View.GONE
            bannerAdapter?.setList(bannerList)
        }
    }

    /* ================================= 私有方法 =================================== */

    private fun sceneCode() = when (scene) {
        // Banner request code for the current scene. Only the two face-change scenes have their
        // own code; every other scene shares the fallback.
        FunctionScene.VIDEO_FACE_CHANGE -> StringDecoder.decode("")
        FunctionScene.IMG_FACE_CHANGE -> StringDecoder.decode("")
        else -> ""
    }

    /**
     * Dispatches on tapType. Type 1 switches model and category through EventBus for two model
     * codes, 2 opens a subject list, 3 fetches one material and opens its detail, and 4 opens a
     * function screen chosen by specialType. Any other tapType does nothing.
     */
    private fun handleRedirect(redirectInfo: RedirectInfo) {
        when (redirectInfo.tapType) {
            1 -> {
                if (redirectInfo.modelCode in listOf(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                ) {
                    // The switch is not done here; it is posted to EventBus subscribers as a
                    // ModelCateSwitchMessage.
                    EventBus.getDefault().post(
                        ModelCateSwitchMessage(redirectInfo.modelCode, redirectInfo.categoryCode)
                    )
                }
                return
            }

            2 -> {
                // Without a tapId there is no subject to open, so the tap is ignored.
                if (redirectInfo.tapId.isNullOrEmpty().not()) {
                    EffectsSubjectListAct.launch(
                        context = requireContext(),
                        subjectId = redirectInfo.tapId,
                        bannerUrl = redirectInfo.detailUrl
                    )
                }
                return
            }

            3 -> {
                val materialId = redirectInfo.materialId
                if (materialId.isNullOrEmpty().not()) {
                    // The material arrives asynchronously from the presenter. Passing false builds
                    // a list holding only that material, at index 0.
                    presenter.fetchMaterial(materialId) { material ->
                        openDetail(
                            clickedMaterial = material,
                            scene = when (material.modelCode) {
                                StringDecoder.decode("") -> FunctionScene.VIDEO_FACE_CHANGE
                                StringDecoder.decode("") -> FunctionScene.IMG_FACE_CHANGE
                                else -> FunctionScene.UNKNOWN
                            },
                            filterPublicAndUnavailable = false
                        )
                    }
                }
            }

            4 -> {
                // A specialType that matches none of the branches does nothing.
                when (redirectInfo.specialType) {
                    StringDecoder.decode("") -> {
                        reportEvent(
                            eventCode = StringDecoder.decode(""),
                            scene = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        HairChangeDetailAct.launch(requireContext(), PageTag(""))
                    }

                    StringDecoder.decode("") -> {
                        reportEvent(
                            eventCode = StringDecoder.decode(""),
                            scene = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        EventBus.getDefault().post(
                            ModelCateSwitchMessage(StringDecoder.decode(""), StringDecoder.decode(""))
                        )
                    }

                    StringDecoder.decode("") -> {
                        AgeChangeDetailAct.launch(
                            context = requireContext(),
                            type = AgeChangeExecAct.Type.CHANGE_TO_YOUNG
                        )
                    }

                    StringDecoder.decode("") -> {
                        reportEvent(
                            eventCode = StringDecoder.decode(""),
                            scene = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        AgeChangeDetailAct.launch(
                            context = requireContext(),
                            type = AgeChangeExecAct.Type.CHANGE_TO_OLD
                        )
                    }

                    StringDecoder.decode("") -> {
                        reportEvent(
                            eventCode = StringDecoder.decode(""),
                            scene = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        PortraitDriverAct.launch(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        reportEvent(
                            eventCode = StringDecoder.decode(""),
                            scene = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        I2VListActivity.start(requireContext())
                    }

                    StringDecoder.decode("") -> {
                        reportEvent(
                            eventCode = StringDecoder.decode(""),
                            scene = StringDecoder.decode(""),
                            categoryName = StringDecoder.decode("")
                        )
                        LastNameAvatarListActivity.start(requireContext())
                    }
                }
            }
        }
    }

    /**
     * Turns each ad slot type from the helper into an EmptyMultiItemBean, with its own argument
     * per type. These rows are not MaterialBean, so clicks and exposure skip them.
     */
    private fun createAdItem(type: ListDataHelper.ListAdType): MultiItemEntity {
        return when (type) {
            ListDataHelper.ListAdType.N21_AD -> EmptyMultiItemBean(2)
            ListDataHelper.ListAdType.FIXED_AD -> EmptyMultiItemBean(1)
            else -> EmptyMultiItemBean(0)
        }
    }

    /**
     * 请求数据
     */
    private fun requestData() {
        // A subject list is requested by subjectId and ignores category. Otherwise a null category
        // stops the request, and the last argument is true only for the two face-change scenes.
        if (scene == FunctionScene.SUBJECT_LIST) {
            presenter.requestSubjectList(subjectId.orEmpty(), page, pageSize)
            return
        }

        val category = category ?: return
        presenter.requestList(
            category,
            page,
            pageSize,
            scene == FunctionScene.VIDEO_FACE_CHANGE || scene == FunctionScene.IMG_FACE_CHANGE
        )
    }

    /**
     * The clicked material is flagged so its index can be found in the filtered list, then
     * unflagged so no item keeps the mark. Example: grid [A, ad, B with a redirect, C clicked]
     * gives [A, C] with index 1. The else branch always gives [clicked] with index 0, and a
     * missing category becomes an empty CategoryBean.
     */
    private fun buildMaterialList(
        clickedMaterial: MaterialBean,
        filterPublicAndUnavailable: Boolean = true
    ): MaterialListBean {
        // 临时标记点击素材，用于计算其位置
        clickedMaterial.isClick = true
        // 1、构建扩大预览集合 = 可预览素材
        val category = category ?: CategoryBean()
        val mAdditionalList = if (filterPublicAndUnavailable) {
            effectAdapter.data
                .filter {
                    // Rows with redirects are left out, because tapping them navigates elsewhere
                    // instead of previewing.
                    it.itemType == 0 && it is MaterialBean && it.redirectInfo.isNullOrEmpty()
                }
                .map { it as MaterialBean }
                .toCollection(ArrayList())
        } else {
            arrayListOf(clickedMaterial)
        }
        // 2、计算点击位置
        val clickedIndex = mAdditionalList.indexOfFirst { it.isClick }
        clickedMaterial.isClick = false
        // 3、创建详情数据
        return MaterialListBean(category, mAdditionalList, clickedIndex)
    }

    /**
     * LAST_NAME_AVATAR opens its list screen without the material. The three detail scenes open a
     * detail screen with the built list, and any other scene only shows a toast in debug builds.
     */
    private fun openDetail(
        clickedMaterial: MaterialBean,
        scene: FunctionScene,
        filterPublicAndUnavailable: Boolean = true,
    ) {
        val materialListBean = buildMaterialList(clickedMaterial, filterPublicAndUnavailable)
        when (scene) {
            FunctionScene.LAST_NAME_AVATAR -> {
                LastNameAvatarListActivity.start(requireContext())
            }

            FunctionScene.PORTRAIT_DRIVER,
            FunctionScene.VIDEO_FACE_CHANGE,
            FunctionScene.IMG_FACE_CHANGE -> {
                (context ?: return).apply {
                    // Dual-face materials use their own detail screen; the return keeps the
                    // regular detail screen from opening as well.
                    if (clickedMaterial.isDualFaceType) {
                        DualFaceDetailActivity.launch(
                            context = this,
                            data = materialListBean,
                            params = EffectsDetailAct.Params(scene = scene)
                        )
                        return
                    }
                    EffectsDetailAct.launch(
                        context = this,
                        materialListBean = materialListBean,
                        params = EffectsDetailAct.Params(
                            scene = scene
                        )
                    )
                }
            }

            else -> {
                if (AppInfo.isDebug()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            }
        }
    }

    private fun setupBannerHeader() {
        if (showBanner) {
            // The parent is passed only for layout params; with false the header is not attached
            // there but added to the adapter as header 0.
            val headerView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_home_header, listHomeTab.parent as? ViewGroup, false)
            topBannerView = headerView.findViewById(R.id.rvTopBanner)
            topBannerView!!.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            bannerAdapter = HomeBannerAdapter()
            // Banner taps go through the same redirect handling as grid items, using the bean's
            // first redirect; a bean without one is ignored.
            bannerAdapter!!.setOnItemClickListener { adapter, _, position ->
                val bean = adapter.getItem(position) as? HomeBannerBean ?: return@setOnItemClickListener
                handleRedirect(bean.redirectInfo?.firstOrNull() ?: return@setOnItemClickListener)
            }
            topBannerView!!.adapter = bannerAdapter
            effectAdapter.addHeaderView(headerView, 0)
        }
    }

    /**
     * 上报事件
     */
    private fun reportEvent(
        eventCode: String,
        subCode: String = StringDecoder.decode(""),
        scene: String = StringDecoder.decode(""),
        videoId: String = "",
        categoryName: String = "",
        videoName: String = "",
        faceType: Int = -1
    ) {
        // An empty categoryName falls back to the fragment's category name, which is empty when
        // category is null.
        val mCategoryName = categoryName.ifEmpty {
            category?.categoryName.orEmpty()
        }
        // The scene parameter is the tracking scene string, while func is always derived from the
        // fragment's scene field.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                pageName = StringDecoder.decode(""),
                subCode = subCode,
                eventCode = eventCode,
                scene = scene,
                categoryName = mCategoryName,
                gender = AppPreferences.getGender().code,
                videoId = videoId,
                func = FunctionSceneHelper.getSceneLabel(this.scene),
                videoName = videoName,
                faceType = faceType
            )
        )
    }

    /* ================================= onPageShown() =================================== */

    override fun onPageShown() {
        super.onPageShown()

        // Page display is tracked on every show, with a launchType that depends on whether the
        // launch count is exactly 1.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                pageName = StringDecoder.decode(""),
                subCode = StringDecoder.decode(""),
                scene = StringDecoder.decode(""),
                categoryName = category?.categoryName.orEmpty(),
                gender = AppPreferences.getGender().code,
                func = FunctionSceneHelper.getSceneLabel(scene),
                launchType = StringDecoder.decode(if (AppPreferences.getLaunchCount() == 1) "" else "")
            )
        )

        // The exposure re-check needs the grid, so it is skipped before the view exists.
        if (view == null) {
            return
        }
        listHomeTab ?: return
        exposureListener.postRefreshExposure(listHomeTab)
    }

    // 设置是否显示banner
    fun setShowBanner(showBanner: Boolean): HomeItemFragment {
        this.showBanner = showBanner
        return this
    }

    fun setSubjectId(subjectId: String): HomeItemFragment {
        this.subjectId = subjectId
        return this
    }

    fun setCategory(category: CategoryBean?) {
        this.category = category
    }

    /**
     * 数据重置 适合下拉重新请求刷新
     */
    private fun reloadData() {
        // Clearing exposure lets rows report again after a refresh. page is set to 1 before the
        // request so that requestData and onListLoaded treat the result as a first page.
        exposureListener.clearExposedItems()
        page = 1
        requestData()
        if (showBanner) {
            presenter.requestBanner(sceneCode())
        }
    }

    /**
     * Must run before the adapter's first use and before the first request, since both read the
     * scene.
     */
    fun setScene(scene: FunctionScene): HomeItemFragment {
        this.scene = scene
        return this
    }

    fun getCategory(): CategoryBean? = category

    /**
     * Builds the asset and image-folder names from a gender-based prefix, then loads the
     * composition asynchronously. The listener binds it to the view and loops it from the start.
     */
    private fun loadLottieAnimation(lottieView: LottieAnimationView) {
        var lottiePrefix = ""
        lottiePrefix += StringDecoder.decode("")
        if (AppPreferences.getGender() == GenderEnum.BOY) {
            lottiePrefix += StringDecoder.decode("")
        } else {
            lottiePrefix += StringDecoder.decode("")
        }
        val lottieFileName = lottiePrefix + StringDecoder.decode("")
        val lottieImagesFolderName = lottiePrefix + StringDecoder.decode("")
        val lottieCompositionTask =
            LottieCompositionFactory.fromAsset(requireContext(), lottieFileName)
        lottieCompositionTask.addListener { composition ->
            lottieView.setImageAssetsFolder(lottieImagesFolderName)
            lottieView.setComposition(composition)
            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.progress = 0f
            lottieView.playAnimation()
        }
    }
}
