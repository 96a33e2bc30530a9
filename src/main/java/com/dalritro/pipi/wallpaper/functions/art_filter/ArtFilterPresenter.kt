/*
 * Drives an art-filter screen: it hands a fixed set of category tabs and filter entries to an
 * attached ArtFilterView. When a filter is picked, it either shows a stored result or uploads the
 * chosen local image to OSS and asks the API to render it with the filter's style type. Each
 * generated result is stored on its FilterItem, so picking that filter again skips the network.
 * selectedIndex is shared by selection, generation and saving. Results reach a view only after
 * setView, and every view call is null-safe, so after detachView they are dropped.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.cartoon_change.SaveSuccessDialog
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.ApiClient2
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import unnamed.OssUploader
import unnamed.HttpJsonLoader
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.UploadResultCallback
import unnamed.WallpaperMediaSaver

class ArtFilterPresenter {

    /**
     * Payload passed to the view's showResult; both places that build it copy vipOnly from the
     * filter's isOriginal flag.
     */
    data class FilterSelection(
        val filter: FilterItem,
        val position: Int,
        val vipOnly: Boolean,
    )

    /**
     * Four category tabs whose numbers 1 to 4 match the level values used in artFilters.
     */
    private val tabs = listOf(
        FilterCategory(StringDecoder.decode(""), 1),
        FilterCategory(StringDecoder.decode(""), 2),
        FilterCategory(StringDecoder.decode(""), 3),
        FilterCategory(StringDecoder.decode(""), 4),
    )

    /**
     * Built lazily on first access and kept for the presenter's lifetime, so results written into
     * items persist across selections. The first entry has level 0, style 11 and no image
     * resource; the rest are grouped by level 1 to 4. List order defines the positions used by
     * selectFilter and selectedIndex.
     */
    private val artFilters: List<FilterItem> by lazy {
        listOf(
            FilterItem(StringDecoder.decode(""), 0, 11, level = 0),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_1, 1, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_2, 2, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_27, 27, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_8, 8, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_9, 9, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_16, 16, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_28, 28, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_23, 23, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_13, 13, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_15, 15, level = 1),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_3, 3, level = 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_4, 4, level = 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_20, 20, level = 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_6, 6, level = 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_26, 26, level = 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_30, 30, level = 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_22, 22, level = 2),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_19, 19, level = 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_29, 29, level = 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_5, 5, level = 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_25, 25, level = 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_24, 24, level = 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_12, 12, level = 3),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_17, 17, level = 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_7, 7, level = 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_18, 18, level = 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_10, 10, level = 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_21, 21, level = 4),
            FilterItem(StringDecoder.decode(""), R.mipmap.img_art_filter_14, 14, level = 4),
        )
    }

    /**
     * Position in artFilters of the last filter picked; starts at the first entry.
     */
    private var selectedIndex = 0

    private var view: ArtFilterView? = null

    fun detachView() {
        view = null
    }

    fun setView(artView: ArtFilterView) {
        view = artView
    }

    /**
     * Does nothing when the selected filter has no generated result yet. Otherwise it shows a
     * loading indicator while the result URL is saved, hides it on both success and error, then
     * shows a dialog or a toast.
     */
    fun saveResult(context: Context) {
        if (selectedIndex !in artFilters.indices) {
            return
        }
        val filter = artFilters[selectedIndex]
        val result = filter.result ?: return

        AdManager2.showLoading(StringDecoder.decode(""))
        WallpaperMediaSaver.saveImage(context, result.resultUrl, object : SaveCallback {
            override fun onSuccess() {
                AdManager2.hideLoading()
                SaveSuccessDialog.show(context)
            }

            override fun onError(error: MediaSaveError) {
                AdManager2.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

    /**
     * Out-of-range positions are ignored and leave selectedIndex unchanged. An original entry, or
     * one with a stored result, is shown at once; any other starts upload and generation.
     */
    fun selectFilter(context: Context, selectedResource: LocalMedia, position: Int) {
        if (position !in artFilters.indices) {
            return
        }

        val filter = artFilters[position]
        if (filter.isOriginal || filter.hasResult) {
            view?.showResult(FilterSelection(filter = filter, position = position, vipOnly = filter.isOriginal))
        } else {
            AdManager2.showLoading()
            startGeneration(context, selectedResource)
        }
        // Assigned after generation is started; the upload callback reads selectedIndex when it
        // runs rather than receiving the position, so it uses whatever index is current at that
        // time.
        selectedIndex = position
    }

    /**
     * Sends the tabs, then the full filter list; the presenter does no grouping by level itself.
     */
    fun showFilters() {
        view?.showCategories(tabs)
        view?.showFilters(artFilters)
    }

    /**
     * selectFilter showed the loading indicator before calling this; each branch below hides it.
     */
    private fun startGeneration(context: Context, selectedResource: LocalMedia) {
        uploadToOss(context, selectedResource) { url ->
            if (url.isEmpty()) {
                AdManager2.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
                return@uploadToOss
            }

            // Read at callback time, so if another filter was picked during the upload, the
            // request and its stored result belong to that filter.
            val currentFilter = artFilters[selectedIndex]
            val jsonObject = JSONObject()
            jsonObject.put(
                StringDecoder.decode(""),
                url,
            )
            // The request carries the uploaded path, a constant 1 and the filter's styleType.
            jsonObject.put(StringDecoder.decode(""), 1)
            jsonObject.put(StringDecoder.decode(""), currentFilter.styleType)

            ApiClient2().requestArtFilter(jsonObject, object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(result: JSONObject?) {
                    AdManager2.hideLoading()
                    // A null response body stores null as the result, and showResult is still
                    // called with that filter.
                    val bean = if (result == null) null else GsonUtils.fromJson(
                        result.optString(StringDecoder.decode("")),
                        ArtFilterResultBean::class.java,
                    )
                    // Storing the bean on the item lets a later selectFilter for this position
                    // show it without uploading again.
                    currentFilter.result = bean
                    view?.showResult(
                        FilterSelection(
                            filter = currentFilter,
                            position = selectedIndex,
                            vipOnly = currentFilter.isOriginal,
                        )
                    )
                }

                override fun onFailure(result: JSONObject?) {
                    AdManager2.hideLoading()
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
        }
    }

    /**
     * Turns the callback-based upload into a single String result: the uploaded object path on
     * success, or an empty string on failure.
     */
    private fun uploadToOss(context: Context, selectedResource: LocalMedia, onResult: (String) -> Unit) {
        val ossParameters = OssParameters()

        // The object path is the device path prefix followed by the media's file name, so two
        // files with the same name map to the same path.
        val fileName = OssUploader.OssPathConfig.devicePath + selectedResource.fileName
        ossParameters.ossFilePath = fileName
        ossParameters.contentType = OssUploader.OssPathConfig.rootPath
        ossParameters.path = selectedResource.realPath
        OssUploader.upload(context, ossParameters, object : UploadResultCallback {
            override fun onSuccess(ossFilePath: String) {
                onResult(ossFilePath)
            }

            override fun onFailure() {
                onResult("")
            }
        })
    }
}
