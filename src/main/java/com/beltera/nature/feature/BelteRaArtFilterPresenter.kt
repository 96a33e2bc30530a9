/*
 * Lets the user apply remote art filters to a picked image and save the filtered image. It keeps a
 * fixed list of categories and filters, plus the index of the filter the user last chose. For a
 * filter with no result yet, the presenter uploads the local image and then sends an art-filter
 * request. The parsed result is stored on that filter item. A view attached through attachView
 * receives categories, filters and results, and detachView clears it, so later callbacks reach no
 * view.
 */
package com.beltera.nature.feature

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.funshow.effect.R
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterPresenter
import com.dalritro.pipi.wallpaper.functions.art_filter.ArtFilterResultBean
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiClient2
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import unnamed.HttpJsonLoader
import unnamed.OssUploader
import unnamed.SaveCallback
import unnamed.UploadResultCallback
import unnamed.WallpaperMediaSaver

class BelteRaArtFilterPresenter {
    private var view: ArtFilterView? = null
    /**
     * Index of the last filter passed to selectFilter, starting at 0 (the first entry).
     * runArtFilter's callback and saveResult both read it.
     */
    private var selectedIndex = 0
    /**
     * Each category pairs a label with an id from 1 to 4. The last FilterItem argument uses the
     * same values, except 0 on the first entry.
     */
    private val categories = listOf(
        FilterCategory("流行", 1),
        FilterCategory("风景", 2),
        FilterCategory("爱情", 3),
        FilterCategory("高级", 4)
    )
    /**
     * The lazy list is built on first access and then reused, so the same FilterItem instances
     * keep any result stored into them for the presenter's lifetime.
     */
    private val artFilters = lazy {
        listOf(
            FilterItem("原图", 0, 11, null, 0),
            FilterItem("白茶", R.mipmap.ptdn, 1, null, 1),
            FilterItem("白皙", R.mipmap.ptgc, 2, null, 1),
            FilterItem("街拍", R.mipmap.pty8, 27, null, 1),
            FilterItem("清澄", R.mipmap.qy60, 8, null, 1),
            FilterItem("清透", R.mipmap.qykl, 9, null, 1),
            FilterItem("清逸", R.mipmap.ptxp, 16, null, 1),
            FilterItem("甜美", R.mipmap.pt88, 28, null, 1),
            FilterItem("香氛", R.mipmap.ptey, 23, null, 1),
            FilterItem("哑灰", R.mipmap.ptij, 13, null, 1),
            FilterItem("自然", R.mipmap.ptox, 15, null, 1),
            FilterItem("初夏", R.mipmap.qy7g, 3, null, 2),
            FilterItem("东京", R.mipmap.qyr9, 4, null, 2),
            FilterItem("冬日", R.mipmap.pthp, 20, null, 2),
            FilterItem("暖阳", R.mipmap.qy2j, 6, null, 2),
            FilterItem("沙滩", R.mipmap.ptc8, 26, null, 2),
            FilterItem("午后", R.mipmap.qy1d, 30, null, 2),
            FilterItem("夏日", R.mipmap.ptu_, 22, null, 2),
            FilterItem("爱情", R.mipmap.ptzg, 19, null, 3),
            FilterItem("初吻", R.mipmap.qybi, 29, null, 3),
            FilterItem("告白", R.mipmap.qyaw, 5, null, 3),
            FilterItem("悸动", R.mipmap.ptpy, 25, null, 3),
            FilterItem("魅惑", R.mipmap.pt_8, 24, null, 3),
            FilterItem("心动", R.mipmap.ptnc, 12, null, 3),
            FilterItem("黑白", R.mipmap.pttu, 17, null, 4),
            FilterItem("蔷薇", R.mipmap.qyf0, 7, null, 4),
            FilterItem("水果", R.mipmap.ptj_, 18, null, 4),
            FilterItem("甜薄荷", R.mipmap.ptwh, 10, null, 4),
            FilterItem("相片", R.mipmap.ptse, 21, null, 4),
            FilterItem("樱桃布丁", R.mipmap.pt9_, 14, null, 4)
        )
    }

    private fun runArtFilter(context: Context, media: LocalMedia) {
        // There are two async steps: the upload, then the filter request. An empty path is how
        // uploadMedia reports a failed upload.
        uploadMedia(context, media) { ossPath ->
            if (ossPath.isEmpty()) {
                AdManager2.hideLoading()
                ToastUtils.showShort("制作异常")
                return@uploadMedia
            }
            // selectedIndex is read when the upload callback runs, not when runArtFilter is
            // called.
            val item = getArtFilters()[selectedIndex]
            val json = JSONObject()
            json.put("image", ossPath)
            json.put("imageType", 1)
            json.put("styleType", item.styleType)
            ApiClient2().requestArtFilter(json, object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    AdManager2.hideLoading()
                    // A null body gives a null result. Otherwise only the "data" field is parsed
                    // into ArtFilterResultBean.
                    val retBean = if (json == null) null
                    else GsonUtils.fromJson(json.optString("data"), ArtFilterResultBean::class.java)
                    // The result is stored on the shared item, so saveResult can find it later
                    // through selectedIndex.
                    item.result = retBean
                    view?.showResult(ArtFilterPresenter.FilterSelection(item, selectedIndex, item.isOriginal))
                }

                override fun onFailure(json: JSONObject?) {
                    AdManager2.hideLoading()
                    ToastUtils.showShort("制作异常")
                }
            })
        }
    }

    private fun getArtFilters(): List<FilterItem> {
        return artFilters.value
    }

    /**
     * The remote file path is the config's devicePath followed by the media file name, and the
     * upload reads from realPath. The callback gets the uploaded path on success or an empty
     * string on failure.
     */
    private fun uploadMedia(context: Context, media: LocalMedia, function: (ossPath: String) -> Unit) {
        val parameters = OssParameters()
        val config = OssUploader.OssPathConfig
        parameters.ossFilePath = config.devicePath + media.fileName
        parameters.contentType = config.rootPath
        parameters.path = media.realPath
        OssUploader.upload(context, parameters, object : UploadResultCallback {
            override fun onSuccess(ossPath: String) {
                function.invoke(ossPath)
            }

            override fun onFailure() {
                function.invoke("")
            }

        })
    }

    fun detachView() {
        view = null
    }

    fun attachView(view: ArtFilterView) {
        this.view = view
    }

    fun saveResult(context: Context) {
        // An index outside the list returns early without showing a loading indicator.
        if (selectedIndex !in getArtFilters().indices) return
        val result = getArtFilters()[selectedIndex].result
        // With no stored result, the method does nothing and shows no message.
        if (result != null) {
            AdManager2.showLoading("保存中")
            WallpaperMediaSaver.saveImage(context, result.resultUrl, object : SaveCallback {
                override fun onSuccess() {
                    AdManager2.hideLoading()
                    NatureSaveSuccessDialog.show(context)
                }

                override fun onError(error: MediaSaveError) {
                    AdManager2.hideLoading()
                    ToastUtils.showShort("保存失败")
                }
            })
        }
    }

    fun selectFilter(
        context: Context,
        localMedia: LocalMedia,
        i: Int
    ) {
        // An out-of-range index is ignored and leaves the current selection unchanged.
        if (i !in getArtFilters().indices) return
        val item = getArtFilters()[i]
        // The original and any item that reports a result skip the network and go straight to the
        // view in the else branch.
        if (!item.isOriginal && !item.hasResult) {
            // No result yet: upload the image and apply the filter remotely
            AdManager2.showLoading()
            runArtFilter(context, localMedia)
        } else {
            view?.showResult(
                ArtFilterPresenter.FilterSelection(
                    item,
                    i,
                    item.isOriginal
                )
            )
        }
        // The index is set after runArtFilter starts. Its callback reads selectedIndex later, so
        // it sees this value when the callback runs after this method returns.
        selectedIndex = i
    }

    /**
     * Before attachView, or after detachView, the view is null and both calls are skipped.
     */
    fun loadFilterData() {
        view?.showCategories(categories)
        view?.showFilters(getArtFilters())
    }


}
