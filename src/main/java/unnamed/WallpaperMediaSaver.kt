/*
 * Saves a remote image or video to the device. The public entry points first request a permission,
 * and only once it is granted do they download the file to a timestamped path under the external
 * cache directory and pass that path to AdMediaSaver. Outcomes reach the SaveCallback as success,
 * or as a MediaSaveError for a denied permission, a failed download or a failed save. After a
 * successful download the temporary file is deleted whether or not saving succeeded.
 */
package unnamed

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.utils.MediaSaveError
import com.brimelor.wallpaper.utils.MediaTyeInfo
import java.io.File

object WallpaperMediaSaver {

    /**
     * 先请求权限，同意后再下载并保存
     * @param context Context
     * @param mediaUrl 视频或图片 URL
     */
    private fun requestPermissionAndSave(
        context: Context,
        mediaUrl: String,
        mediaTyeInfo: MediaTyeInfo,
        callback: SaveCallback
    ) {
        PermissionUtils.permission(StringDecoder.decode(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    downloadAndSave(context, mediaUrl, mediaTyeInfo, callback)
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    // A denial shows a short toast and reports PERMISSION_DETAIN, and no download
                    // is started.
                    callback.onError(MediaSaveError.PERMISSION_DETAIN)
                }
            })
            .request()
    }

    /**
     * The file name puts a type-specific prefix and suffix around the current time in
     * milliseconds, so successive saves get distinct names.
     */
    private fun buildFilePath(context: Context, mediaTyeInfo: MediaTyeInfo, mediaUrl: String) =
        context.externalCacheDir?.absolutePath +
                File.separator +
                StringDecoder.decode("") +
                File.separator +
                when (mediaTyeInfo) {
                    MediaTyeInfo.VIDEO -> StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
                    MediaTyeInfo.IMAGE -> StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode("")
                }

    private fun downloadAndSave(
        context: Context,
        mediaUrl: String,
        mediaTyeInfo: MediaTyeInfo,
        callback: SaveCallback
    ) {
        val filePath = buildFilePath(context, mediaTyeInfo, mediaUrl)

        Downloader.download(mediaUrl, filePath, object : DownloadCallback<String> {
            override fun onSuccess(data: String) {
                // data is the path delivered by the downloader, and it goes to the saver that
                // matches the requested media type.
                val success = when (mediaTyeInfo) {
                    MediaTyeInfo.IMAGE -> AdMediaSaver.saveImage(context, data)
                    MediaTyeInfo.VIDEO -> AdMediaSaver.saveVideo(context, data)
                }
                if (success) {
                    callback.onSuccess()
                } else {
                    callback.onError(MediaSaveError.SAVE_FAILED)
                }
                // This runs after the callback has been told the result, so the cached download is
                // removed once saving has been attempted; a failed download deletes nothing here.
                FileUtils.delete(filePath);
            }

            override fun onProgress(progress: Int, total: Int) {}

            override fun onFailure() {
                callback.onError(MediaSaveError.DOWNLOAD_FAILED)
            }
        })
    }

    fun saveVideo(context: Context, mediaUrl: String, callback: SaveCallback) {
        requestPermissionAndSave(context, mediaUrl, MediaTyeInfo.VIDEO, callback)
    }

    fun saveImage(context: Context, mediaUrl: String, callback: SaveCallback) {
        requestPermissionAndSave(context, mediaUrl, MediaTyeInfo.IMAGE, callback)
    }
}
