/*
 * Drives an image sticker screen. It loads sticker categories and paged sticker lists from the
 * server, and saves a rendered view to the gallery. It also lets the user pick a photo, uploads
 * it, asks the server for a cut-out and turns the returned Base64 into a Bitmap. Categories are
 * kept in a shared list that selectCategory reads by index, so a successful loadCategories has to
 * come before selectCategory. Sticker pages go to every registered StickerLoadListener, while the
 * single bound view gets categories, errors and sticker selections. The photo path runs pickImage,
 * uploadMedia, requestCapture and decodeImage in that order, each step started from the success
 * callback of the one before.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.dialog.SaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import org.json.JSONObject

import unnamed.AdManager2
import unnamed.AdMediaSaver
import unnamed.ApiClient2
import unnamed.FaceChangeFlow
import unnamed.MediaPickCallback
import unnamed.MineWorkRequests
import unnamed.OssUploader
import unnamed.HttpJsonLoader
import unnamed.StickerLoadListener
import unnamed.StickerSelectListener
import unnamed.StringDecoder
import unnamed.UploadResultCallback

class ImgStickerDetailPresenter {

    /**
     * The one bound view. Every callback reaches it through a safe call, so results that arrive
     * after clearView are dropped.
     */
    private var view: StickerSelectListener? = null
    /**
     * When set, loadStickers sends its materialId with each sticker page request.
     */
    var selectedSticker: ImgStickerBean? = null
    /**
     * Observers see the category chosen through selectCategory.
     */
    val selectedCategory: MutableLiveData<CategoryBean> = MutableLiveData()
    /**
     * Replaced in full by each successful loadCategories and read by index in selectCategory.
     */
    private val categories: MutableList<CategoryBean> = mutableListOf()
    /**
     * Each entry receives every loaded sticker page; entries are managed through addListener and
     * removeListener.
     */
    private var listeners: MutableList<StickerLoadListener> = mutableListOf()

    /**
     * Outcome of the photo pipeline: either a decoded cut-out Bitmap or a TaskError.
     */
    interface ResultCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onError(error: TaskError)
    }

    fun removeListener(listener: StickerLoadListener) {
        listeners.remove(listener)
    }

    fun bindView(view: StickerSelectListener) {
        this.view = view
    }

    fun clearView() {
        view = null
    }

    fun loadCategories() {
        MineWorkRequests.getCategoryList(JSONObject().also { obj ->
            obj.put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // A null response body or a null parse result falls back to an empty list.
                val list = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(
                        it,
                        GsonUtils.getListType(CategoryBean::class.java)
                    )
                } ?: emptyList<CategoryBean>()
                // Clearing first keeps the indexes in categories equal to those of the list handed
                // to the view, so selectCategory(i) picks the i-th item the view shows.
                categories.clear()
                categories.addAll(list)
                view?.onCategoriesLoaded(list)
            }

            override fun onFailure(result: JSONObject?) {
                view?.let {
                    it.showError()
                }
            }
        })
    }


    /**
     * The index must fall inside the last loaded list. For example, with 3 categories loaded,
     * index 3 throws IndexOutOfBoundsException.
     */
    fun selectCategory(index: Int) {
        selectedCategory.value = categories[index]
    }


    fun pickImage(
        activity: Activity,
        sceneParams: SceneParams,
        resultCallback: ResultCallback
    ) {

        // Hides the upload loading before handing the result on
        val callback = object : ResultCallback {
            override fun onSuccess(bitmap: Bitmap) {
                AdManager2.hideLoading()
                resultCallback.onSuccess(bitmap)
            }

            override fun onError(error: TaskError) {
                AdManager2.hideLoading()
                resultCallback.onError(error)
            }
        }

        // Permission and picker come first. A picked media goes to uploadMedia with the wrapped
        // callback, and a cancelled pick does nothing, so resultCallback is never called.
        FaceChangeFlow.requestPickWithPermission(
            activity = activity, params = FaceChangeFlow.FlowParams(
                FunctionScene.IMG_STICKER, PageTag("")
            ), pickCallback = object : MediaPickCallback {
                override fun onMediaPicked(media: LocalMedia) {
                    uploadMedia(activity, sceneParams, media, callback)
                }

                override fun cancel() {

                }

            })
    }

    /**
     * Scene carried through the pipeline; it defaults to the image sticker scene.
     */
    data class SceneParams(
        var scene: FunctionScene = FunctionScene.IMG_STICKER
    )

    private fun uploadMedia(
        activity: Activity,
        sceneParams: SceneParams,
        media: LocalMedia,
        callback: ResultCallback
    ) {

        /**
         * The loading indicator shown here is hidden by the pickImage wrapper on whichever result
         * arrives.
         */
        AdManager2.showLoading(StringDecoder.decode(""), activity)

        OssUploader.upload(
            context = activity,
            ossParameters = OssParameters().also {
                OssUploader.OssPathConfig.also { file ->
                    it.ossFilePath = file.devicePath + media.fileName
                    it.contentType = file.rootPath
                    it.path = media.cacheFileName
                }
            },
            resultCallback = object : UploadResultCallback {
                // The upload result string is logged and then sent on to the cut-out request.
                override fun onSuccess(s: String) {
                    Tag.logWithTag(StringDecoder.decode("") + s)
                    requestCapture(activity, sceneParams, media, s, callback)
                }

                override fun onFailure() {
                    // An upload failure ends the pipeline with OSS_UPLOAD_ERROR.
                    callback.onError(TaskError.OSS_UPLOAD_ERROR)
                }
            })
    }

    private fun requestCapture(
        activity: Activity,
        sceneParams: SceneParams,
        media: LocalMedia,
        s: String,
        callback: ResultCallback
    ) {
        ApiClient2().requestImageCutout(
            JSONObject().also {
                // The request body carries the upload result string and the number 1.
                it.put(StringDecoder.decode(""), s)
                it.put(
                    StringDecoder.decode(""),
                    1
                )
            }, object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(result: JSONObject?) {
                    result?.let {
                        // The payload is read as a JSON string field and parsed into
                        // CaptureImgResultBean. Its resultUrl is what decodeImage receives as
                        // Base64.
                        GsonUtils.fromJson<CaptureImgResultBean>(
                            it.optString(StringDecoder.decode("")),
                            CaptureImgResultBean::class.java
                        )?.let {
                            it.resultUrl?.let {
                                Tag.logWithTag(StringDecoder.decode("") + it)
                                decodeImage(activity, it, callback)
                            }
                        }
                    } ?: run {
                        // This branch is reached only when the response body is null; it shows a
                        // toast and reports TASK_EXECUTE_FAILED.
                        ToastUtils.showShort(StringDecoder.decode(""))
                        callback.onError(TaskError.TASK_EXECUTE_FAILED)
                    }
                }

                override fun onFailure(result: JSONObject?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callback.onError(TaskError.TASK_EXECUTE_FAILED)
                }
            })
    }

    // The capture result carries the image as Base64
    private fun decodeImage(
        activity: Activity,
        base64: String,
        callback: ResultCallback
    ) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException. Catching it as null
        // lets bad Base64 and undecodable image bytes end in the same TASK_EXECUTE_FAILED error.
        val bytes = try {
            Base64.decode(base64, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
        // BitmapFactory.decodeByteArray returns null when the bytes are not a supported image
        // format.
        val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (bitmap == null) {
            callback.onError(TaskError.TASK_EXECUTE_FAILED)
            return
        }
        callback.onSuccess(bitmap)
    }

    fun saveImage(activity: Activity, view: View) {
        // The view is rendered as drawn, so the saved image shows whatever is layered in it.
        // Success opens the save dialog and failure shows a toast.
        val bitmap = ConvertUtils.view2Bitmap(view)
        if (AdMediaSaver.saveBitmap(activity, bitmap)) {
            SaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort(StringDecoder.decode(""))
        }

    }

    fun loadStickers(
        category: CategoryBean,
        page: Int,
        pageSize: Int = 10,
        offset: Int
    ) {

        // Missing modelCode or categoryCode values are sent as empty strings, and pageSize
        // defaults to 10.
        MineWorkRequests.getImgStickerList(JSONObject().also { obj ->
            obj.put(StringDecoder.decode(""), category.modelCode ?: "")
            obj.put(
                StringDecoder.decode(""),
                category.categoryCode ?: ""
            )
            obj.put(StringDecoder.decode(""), page)
            obj.put(StringDecoder.decode(""), pageSize)
            if (selectedSticker != null) {
                obj.put(
                    StringDecoder.decode(""),
                    selectedSticker?.materialId
                )
            }
        }, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                val list = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                        it,
                        GsonUtils.getListType(ImgStickerBean::class.java)
                    )
                } ?: arrayListOf()
                // Each listener gets the page together with its category, so it can tell which
                // category the page belongs to.
                for (listener in listeners) {
                    listener.onStickersLoaded(category, list)
                }

                // Pre-select the first sticker of the first page
                if (offset == 0 && page == 1) {
                    // Runs only when offset is 0 and page is 1. For example, page 1 with offset 10
                    // does not pre-select, and an empty page selects nothing.
                    list.firstOrNull()?.also {
                        view?.onStickerSelected(category, it)
                    }
                }
            }

            override fun onFailure(result: JSONObject?) {

            }
        })
    }

    fun addListener(listener: StickerLoadListener) {
        listeners.add(listener)
    }

    fun notifyStickerSelected(category: CategoryBean, sticker: ImgStickerBean) {
        // Makes the same view call that loadStickers uses for its pre-selection.
        view?.onStickerSelected(category, sticker)
    }

    @Keep
    data class CaptureImgResultBean(
        var resultUrl: String = ""
    )
}
