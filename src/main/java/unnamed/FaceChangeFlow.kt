/*
 * Runs the image face-change entry: a read/write permission request, then a one-image gallery pick
 * with a custom crop screen, then an optional choice among several faces before the media reaches
 * the caller's MediaPickCallback. FlowParams carries the scene and source page through each step
 * and supplies the PageInfo given to both the selector and the cropper. A denied permission in the
 * face-change path starts a chain of ad loads instead of calling back. startImgToVideo uses the
 * same permission gate to open a selector for up to two images and reports the whole list through
 * MakeCallback.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.ImageCropper
import com.luck.picture.lib.ImageSelectConfig
import com.luck.picture.lib.ImageSelectOptions
import com.luck.picture.lib.MediaMimeType
import com.luck.picture.lib.MediaResultListener
import com.luck.picture.lib.MediaSelector
import com.luck.picture.lib.PageInfo
import com.luck.picture.lib.PreviewImageLoader
import com.luck.picture.lib.SelectionModes
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.dialog.ImgFaceSelectDialog

/**
 * 图片换脸入口串联：权限 -> 图片选择/裁剪 -> 多人脸选择 -> 回传结果。
 */
object FaceChangeFlow {

    /**
     * openScene decides in processSelectedMedia whether faces are counted, and selectorOpenType is
     * read once at request time and passed to the selector.
     */
    class FlowParams(
        var openScene: FunctionScene = FunctionScene.UNKNOWN,
        val fromPage: PageTag,
        var selectorOpenType: String = StringDecoder.decode(""),
    )

    private fun selectorOpenTypeOf(params: FlowParams): String = params.selectorOpenType

    /**
     * The caller's callback is reached only after the permission is granted and the selector
     * returns or is cancelled.
     */
    fun requestPickWithPermission(activity: Activity, params: FlowParams, pickCallback: MediaPickCallback) {
        val selectOpenType = selectorOpenTypeOf(params)
        // Both branches make the same permission request with the same callbacks, so
        // selectorOpenType only matters later, when startFaceChange passes it to setOpenType.
        if (selectOpenType == StringDecoder.decode("")) {
            PermissionHelper.requestPermission4RW(activity, PermissionHelper.Params(params.openScene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() = startFaceChange(
                        activity,
                        params,
                        pickCallback,
                        selectOpenType
                    )

                    // On denial the caller's callback is not invoked; only the ad chain runs.
                    override fun onDenied() = showRewardAd(activity)
                })
        } else {
            PermissionHelper.requestPermission4RW(activity, PermissionHelper.Params(params.openScene, params.fromPage),
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() = startFaceChange(
                        activity,
                        params,
                        pickCallback,
                        selectOpenType
                    )

                    override fun onDenied() = showRewardAd(activity)
                })
        }
    }

    /**
     * Force-loads the AD_44002 placement and, once it reports loaded, starts a forced load of
     * AD_22004; the super call keeps the adapter's own onAdLoaded handling.
     */
    private fun showRewardAd(activity: Activity) {
        AdPresenter.AdPresenterBuilder(AdTag.AD_44002).withForceLoad().withListener(object : AdCallbackAdapter() {
            override fun onAdLoaded(presenter: AdPresenter) {
                super.onAdLoaded(presenter)
                showInterstitial(activity)
            }
        }).build().loadAd(activity)
    }

    private fun showInterstitial(activity: Activity) {
        AdPresenter.AdPresenterBuilder(AdTag.AD_22004).withForceLoad().build().loadAd(activity)
    }

    /**
     * Opens the image gallery capped at one pick even though it uses multiple selection mode, with
     * crop and preview on and a 3-column grid, and sends cropping to launchCropScreen. Retries
     * from the face dialog call this without selectorOpenType, so they get the parameter's default
     * rather than the value in params.
     */
    private fun startFaceChange(activity: Activity, params: FlowParams, callback: MediaPickCallback, selectorOpenType: String = StringDecoder.decode("")) {
        MediaSelector.create(activity).openGallery(MediaMimeType.ofImage())
            .selectionMode(SelectionModes.multiple())
            .setPageInfo(PageInfo(params.openScene, params.fromPage))
            .setFunctionScene(params.openScene)
            .setMaxSelectNum(1)
            .enableCrop(true)
            .setGridSize(3)
            .enablePreview(true)
            .setOpenType(selectorOpenType)
            .setCropLauncher { fragment, position, requestCode ->
                launchCropScreen(params, fragment, position, requestCode)
            }
            .forResult(object : MediaResultListener<LocalMedia> {
                // Cancelling the gallery is forwarded so the caller can end its flow.
                override fun onCancel() {
                    callback.cancel()
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result returns silently, and an empty list does nothing either, so
                    // neither cancel nor onMediaPicked fires in those cases.
                    result ?: return

                    if (result.size > 0) {
                        // Because setMaxSelectNum(1) caps the pick, only the first entry is used.
                        val localMedia = result[0]
                        processSelectedMedia(activity, localMedia, params, callback)
                    }
                }
            })
    }

    /**
     * Starts a square crop (aspect ratio 1) on a full-screen cropper with free-style adjustment,
     * and delivers the result to the given fragment under requestCode.
     */
    private fun launchCropScreen(params: FlowParams, fragment: Fragment, position: Int, requestCode: Int) {
        val imageCropper = ImageCropper.create()
        imageCropper.setCropFullScreen(true)
        imageCropper.setAspectRatio(1)
        imageCropper.setFreeStyle(true)
        imageCropper.setPageInfo(PageInfo(params.openScene, params.fromPage))
        imageCropper.setImageLoader(object : ImageCropper.ImageLoader {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                loadPreview(context, url, imageView)
            }
        })
        imageCropper.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * Uses the same square, free-style crop as launchCropScreen but without the full-screen flag;
     * the image-to-video selector uses this one.
     */
    private fun launchImgToVideoCropScreen(params: FlowParams, fragment: Fragment, position: Int, requestCode: Int) {
        val imageCropper = ImageCropper.create()
        imageCropper.setAspectRatio(1)
        imageCropper.setFreeStyle(true)
        imageCropper.setPageInfo(PageInfo(params.openScene, params.fromPage))
        imageCropper.setImageLoader(object : ImageCropper.ImageLoader {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                loadPreview(context, url, imageView)
            }
        })
        imageCropper.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * Shared by both croppers as their image loader, loading the url straight into the view.
     */
    private fun loadPreview(context: Context, url: String, imageView: ImageView) {
        PreviewImageLoader.with(context).load(url).into(imageView)
    }

    private fun processSelectedMedia(activity: Activity, localMedia: LocalMedia, params: FlowParams, callback: MediaPickCallback) {
        // Only the video face-change and dual-face image scenes count faces; any other scene
        // returns the media at once.
        val needFaceCheck = params.openScene == FunctionScene.VIDEO_FACE_CHANGE || params.openScene == FunctionScene.DUAL_FACE_IMG
        if (!needFaceCheck) {
            callback.onMediaPicked(localMedia)
            return
        }
        // 未返回人脸信息时按单人脸处理
        val faceCount = localMedia.detectResponse.FaceInfos?.size ?: 1
        // FaceInfos of null gives 1 and returns the media; a list of 3 gives 3 and shows the
        // face-choice dialog; an empty list gives 0 and falls through to the toast with no
        // callback.
        when {
            faceCount == 1 -> callback.onMediaPicked(localMedia)
            faceCount > 1 -> {
                ImgFaceSelectDialog.show(
                    activity,
                    ImgFaceSelectDialog.Params(localMedia, params.openScene),
                    object : ImgFaceSelectDialog.Callback2 {
                        // Both changing and cancelling reopen the gallery with the same params and
                        // callback, so the user picks again instead of the flow ending.
                        override fun onChange() {
                            startFaceChange(activity, params, callback)
                        }

                        override fun onCancel() {
                            startFaceChange(activity, params, callback)
                        }

                        // Confirming hands back the same localMedia object that was shown in the
                        // dialog.
                        override fun onSure() {
                            callback.onMediaPicked(localMedia)
                        }
                    })
            }
            else -> ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * The scene is fixed to IMG_TO_VIDEO and the PageTag is built here rather than taken from the
     * caller; count, showCamera and selectedList pass unchanged to the selector.
     */
    fun startImgToVideo(activity: Activity, count: Int, showCamera: Boolean, selectedList: List<MakeImageItem> = emptyList(), callback: MakeCallback) {
        val flowParams = FlowParams(FunctionScene.IMG_TO_VIDEO, PageTag(""))
        PermissionHelper.requestPermission4RW(activity, PermissionHelper.Params(flowParams.openScene, flowParams.fromPage),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() = startImgToVideoSelector(
                    activity,
                    flowParams,
                    count,
                    showCamera,
                    selectedList,
                    callback
                )

                // A denied permission ends here without calling the callback or loading any ad.
                override fun onDenied() {
                }
            })
    }

    /**
     * Allows up to two images, preselects selectedList, enables crop and compression, and sends
     * cropping to launchImgToVideoCropScreen. setShowCamera follows the caller's flag, while the
     * nested config's options set their camera flag to true.
     */
    private fun startImgToVideoSelector(activity: Activity, params: FlowParams, count: Int, showCamera: Boolean, selectedList: List<MakeImageItem>, callback: MakeCallback) {
        MediaSelector.create(activity).openGallery(MediaMimeType.ofImage())
            .selectionMode(SelectionModes.multiple()).setPageInfo(PageInfo(params.openScene, params.fromPage))
            .setFunctionScene(FunctionScene.IMG_TO_VIDEO).setShowCamera(showCamera).setSelectedList(selectedList)
            .setMaxSelectNum(2).enableCrop(true).setGridSize(3)
            .setCount(count).setCompress(true).setConfig(
            ImageSelectConfig().apply {
                setOptions(ImageSelectOptions().apply { setShowCamera(true) })
            }
        ).setOpenType(StringDecoder.decode("")).setCropLauncher { fragment, position, requestCode ->
                launchImgToVideoCropScreen(params, fragment, position, requestCode)
            }
            .forResult(object : MediaResultListener<LocalMedia> {
                override fun onCancel() {
                    callback.cancel()
                }

                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Unlike the face-change path, a null result is reported as a cancel.
                    result ?: run {
                        callback.cancel()
                        return
                    }
                    // Copies only non-null entries into a new list, and toList gives the callback
                    // a separate copy, so later changes to the selector's list do not reach it; an
                    // empty result still calls onSelected with an empty list.
                    val mutableList = ArrayList<LocalMedia>()
                    result.forEach {
                        it ?: return@forEach
                        mutableList.add(it)
                    }
                    callback.onSelected(mutableList.toList())
                }
            })
    }


}
