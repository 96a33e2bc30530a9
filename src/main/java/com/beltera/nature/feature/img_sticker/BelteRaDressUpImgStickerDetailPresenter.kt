/*
 * Drives an image-sticker screen by loading sticker categories and paged sticker lists from the
 * server, then passing the results to one selection listener and to any number of list listeners.
 * The add-sticker task runs as a chain of callbacks: the user picks a photo with permission, the
 * photo is uploaded to OSS, the uploaded URL is sent for a head or body cutout, and the returned
 * Base64 text is decoded into a Bitmap. The categories list is shared state, filled by
 * loadCategories and indexed by selectCategory. A loading overlay appears when the upload starts,
 * and the wrapped task callback hides it on success or failure.
 */
package com.beltera.nature.feature.img_sticker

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
import com.beltera.nature.feature.NatureSaveSuccessDialog
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject
import unnamed.AdManager2
import unnamed.AdMediaSaver
import unnamed.ApiClient2
import unnamed.FaceChangeFlow
import unnamed.StickerLoadListener
import unnamed.MediaPickCallback
import unnamed.MineWorkRequests
import unnamed.OssUploader
import unnamed.HttpJsonLoader
import unnamed.StickerSelectListener
import unnamed.UploadResultCallback

class BelteRaDressUpImgStickerDetailPresenter {

    /**
     * Single screen-level listener for category results, load errors and sticker selection; every
     * call goes through a safe call, so nothing is sent while it is null.
     */
    private var viewInterface: StickerSelectListener? = null
    /**
     * When non-null, its materialId is sent as innerMaterialId with each sticker page request.
     */
    var selectedSticker: ImgStickerBean? = null
    /**
     * Chooses the cutout mode: true sends head=true and body=false, and false sends the reverse,
     * so the two flags always differ.
     */
    var headFlag: Boolean = false

    /**
     * Every registered listener receives each loaded sticker page; callers add and remove
     * listeners to match view lifetimes.
     */
    private val imageViewInterfaces = mutableListOf<StickerLoadListener>()
    private val categoryLiveData = MutableLiveData<CategoryBean>()
    /**
     * Copy of the last successful category load; selectCategory indexes into it, so it must be
     * filled first.
     */
    private val categories = mutableListOf<CategoryBean>()

    fun clearViewInterface() {
        this.viewInterface = null
    }

    fun addImageViewInterface(imageviewInterface: StickerLoadListener) {
        imageViewInterfaces.add(imageviewInterface)
    }

    fun removeImageViewInterface(v: StickerLoadListener) {
        imageViewInterfaces.remove(v)
    }

    /**
     * Throws IndexOutOfBoundsException if position is outside the loaded categories, for example
     * any position before loadCategories has succeeded.
     */
    fun selectCategory(position: Int) {
        val category = categories[position]
        categoryLiveData.value = category
    }

    /**
     * Page numbers start at 1: the auto-select rule below only fires for pageNo 1.
     */
    fun loadStickerPage(
        categoryBean: CategoryBean,
        pageNo: Int,
        pageSize: Int = 10,
        position: Int,
    ) {
        val params = JSONObject().apply {
            put("modelCode", categoryBean.modelCode ?: "")
            put("categoryCode", categoryBean.categoryCode ?: "")
            put("pageNo", pageNo)
            put("pageSize", pageSize)
            if (selectedSticker != null) {
                put("innerMaterialId", selectedSticker?.materialId)
            }
        }
        MineWorkRequests.getImgStickerList(
            params,
            object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // A null response becomes an empty list, so listeners still receive an empty
                    // page instead of nothing.
                    val jsonBody = json?.let {
                        GsonUtils.fromJson<ArrayList<ImgStickerBean>>(
                            it.optString("data"),
                            GsonUtils.getListType(
                                ImgStickerBean::class.java
                            )
                        )
                    } ?: ArrayList()
                    imageViewInterfaces.forEach {
                        it.onStickersLoaded(categoryBean, jsonBody)
                    }
                    // Auto-selects the first sticker only for the first category's first page,
                    // e.g. position 0 and pageNo 1; later pages or other tabs leave the selection
                    // alone.
                    if (position == 0 && pageNo == 1) {
                        val sticker = jsonBody.firstOrNull()
                        if (sticker != null) {
                            viewInterface?.onStickerSelected(categoryBean, sticker)
                        }
                    }
                }

                // A failed page request is ignored, so list listeners get no callback and keep
                // their current state.
                override fun onFailure(json: JSONObject?) {
                    return

                }
            })
    }

    /**
     * 透传转换
     */
    fun onStickerSelected(categoryBean: CategoryBean, imgStickerBean: ImgStickerBean) {
        viewInterface?.onStickerSelected(categoryBean, imgStickerBean)
    }

    fun loadCategories() {
        val params = JSONObject().apply {
            // The category request always uses the fixed model code "103".
            put("modelCode", "103")
        }
        MineWorkRequests.getCategoryList(
            params,
            object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val data = json?.let {
                        GsonUtils.fromJson<List<CategoryBean>>(
                            it.optString("data"),
                            GsonUtils.getListType(
                                CategoryBean::class.java
                            )
                        )
                    } ?: emptyList()
                    // Clearing before adding makes a repeated load replace the old list instead of
                    // appending duplicates.
                    categories.clear()
                    categories.addAll(data)
                    viewInterface?.onCategoriesLoaded(data)
                }

                override fun onFailure(json: JSONObject?) {
                    // On failure the categories list keeps its previous contents.
                    viewInterface?.showError()
                }
            })
    }


    /**
     * 发起贴图任务
     */
    fun startAddStickerTask(
        activity: Activity,
        addStickerTaskParams: AddStickerTaskParams,
        addStickerTaskCallback: AddStickerTaskCallback
    ) {
        // 包装回调，自动关闭 Loading
        val wrappedCallback = object : AddStickerTaskCallback {
            override fun onSuccess(bitmap: Bitmap) {
                AdManager2.hideLoading()
                addStickerTaskCallback.onSuccess(bitmap)
            }

            override fun onFailure(taskError: TaskError) {
                AdManager2.hideLoading()
                addStickerTaskCallback.onFailure(taskError)
            }
        }
        // No loading overlay is shown while the picker is open; it only appears once a photo has
        // been picked and the upload begins.
        FaceChangeFlow.requestPickWithPermission(
            activity,
            FaceChangeFlow.FlowParams(
                openScene = FunctionScene.IMG_STICKER,
                fromPage = PageTag(
                    "",
                )
            ),
            object : MediaPickCallback {
                override fun onMediaPicked(localMedia: LocalMedia) {
                    uploadSelectedMedia(
                        activity = activity,
                        addStickerTaskParams = addStickerTaskParams,
                        localMedia = localMedia,
                        callback = wrappedCallback
                    )
                }

                // On cancel the caller's callback is never invoked, so the caller gets no success
                // or failure for that attempt.
                override fun cancel() {

                }
            })
    }

    fun setViewInterfaceFromCaller(viewInterface: StickerSelectListener) {
        this.viewInterface = viewInterface
    }

    /**
     * Returns the live instance itself, so observers receive each value that selectCategory posts.
     */
    fun getCategoryLiveData(): MutableLiveData<CategoryBean> {
        return categoryLiveData
    }

    private fun uploadSelectedMedia(
        activity: Activity,
        addStickerTaskParams: AddStickerTaskParams,
        localMedia: LocalMedia,
        callback: AddStickerTaskCallback
    ) {
        // From here on, each failure path reports through the wrapped callback, which hides this
        // overlay.
        AdManager2.showLoading("图片处理中...", activity)
        val parameters = OssParameters().apply {
            // The remote object name is the device path prefix plus the picked file's name, while
            // the file actually read for upload is cacheFileName, set below.
            ossFilePath = OssUploader.OssPathConfig.devicePath + localMedia.fileName
            contentType = OssUploader.OssPathConfig.rootPath
        }
        parameters.path = localMedia.cacheFileName
        OssUploader.upload(
            activity,
            parameters,
            object : UploadResultCallback {
                // A successful upload hands the OSS URL straight to the cutout request, with the
                // same callback carried through.
                override fun onSuccess(ossUrl: String) {
                    Tag.logWithTag("图片上传成功，连接为 $ossUrl")
                    requestImageCapture(
                        activity = activity,
                        addStickerTaskParams = addStickerTaskParams,
                        localMedia = localMedia,
                        imgUrl = ossUrl,
                        callback = callback
                    )
                }

                override fun onFailure() {
                    // Upload failure ends the chain with OSS_UPLOAD_ERROR and does not call the
                    // cutout request.
                    callback.onFailure(TaskError.OSS_UPLOAD_ERROR)
                }
            })
    }

    private fun requestImageCapture(
        activity: Activity,
        addStickerTaskParams: AddStickerTaskParams,
        localMedia: LocalMedia,
        imgUrl: String,
        callback: AddStickerTaskCallback
    ) {
        val params = JSONObject().apply {
            put("image", imgUrl)
            // imageType 1 goes with an image given as a URL; headFlag picks whether the head or
            // the body is cut out.
            put("imageType", 1)
            put("head", headFlag)
            put("body", !headFlag)
        }
        ApiClient2().requestImageCutout(
            params,
            object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val captureImgResult = json?.let {
                        GsonUtils.fromJson<CaptureImgResultBean>(
                            json.optString("data"),
                            CaptureImgResultBean::class.java
                        )
                    }
                    // The resultUrl field's text is handed to the Base64 decoder; a null response
                    // or a null result ends in a toast and TASK_EXECUTE_FAILED.
                    captureImgResult?.resultUrl?.let { resultUrl ->
                        Tag.logWithTag("抠图任务执行完成： $resultUrl")
                        decodeBase64Bitmap(resultUrl, callback)
                    } ?: run {
                        ToastUtils.showShort("图片处理异常")
                        callback.onFailure(TaskError.TASK_EXECUTE_FAILED)
                    }
                }

                override fun onFailure(jsonObject: JSONObject?) {
                    ToastUtils.showShort("图片处理异常")
                    callback.onFailure(TaskError.TASK_EXECUTE_FAILED)
                }
            })
    }

    /**
     * 对字符串解码为bitmap
     */
    private fun decodeBase64Bitmap(base64String: String, callback: AddStickerTaskCallback) {
        // Malformed Base64 throws IllegalArgumentException, which becomes null here, and
        // BitmapFactory returns null for bytes it cannot decode, so both cases reach the single
        // failure branch below.
        val byteArray = try {
            Base64.decode(base64String, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            null
        }
        val bitmap = byteArray?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        if (bitmap == null) {
            ToastUtils.showShort("图片处理异常")
            callback.onFailure(TaskError.TASK_EXECUTE_FAILED)
            return
        }
        callback.onSuccess(bitmap)
    }

    /**
     * Carried unchanged through the pick, upload and cutout steps; the scene defaults to
     * IMG_STICKER.
     */
    data class AddStickerTaskParams(
        var scene: FunctionScene = FunctionScene.IMG_STICKER
    )

    /**
     * Saves what the view currently draws, not the cutout bitmap, by rendering rootView into a
     * Bitmap first.
     */
    fun saveImage(activity: Activity, rootView: View, bean: ImgStickerBean?) {
        val bitmap = ConvertUtils.view2Bitmap(rootView)
        val success = AdMediaSaver.saveBitmap(
            activity,
            bitmap
        )
        if (success) {
            // A null bean is skipped, but the success dialog is still shown.
            bean?.save = true
            // 保存成功后弹窗
            NatureSaveSuccessDialog.show(activity)
        } else {
            ToastUtils.showShort("保存失败")
        }
    }

    /**
     * Receives either the decoded cutout bitmap or a TaskError naming the failed step, for example
     * OSS_UPLOAD_ERROR or TASK_EXECUTE_FAILED.
     */
    interface AddStickerTaskCallback {
        fun onSuccess(bitmap: Bitmap)
        fun onFailure(taskError: TaskError)
    }

    @Keep
    data class CaptureImgResultBean(var resultUrl: String = "")
}
