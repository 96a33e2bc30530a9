/*
 * Runs one picture selection. It opens the system picker for the selection in
 * MediaSelectorActivity.pending and turns the returned uris into LocalMedia. When cropping is on,
 * each picked item goes through the crop launcher in turn. The result is then checked according to
 * the function scene. Every path ends in finishWith, which clears pending, calls the listener once
 * with the result or a cancel, and closes the screen. Because pending is read fresh each time,
 * anything that arrives after finishWith is treated as a cancel.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.I2VInvalidDialog
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import java.io.File
import razerdp.basepopup.BasePopupWindow
import unnamed.MediaExecCallback

/**
 * The picture selector's page: lets the user pick from the system's picker, has the picks cropped
 * when asked, face-checks a photo for the face functions and hands the result to the selection's listener.
 */
class MediaSelectorFragment : Fragment() {

    companion object {
        private const val REQUEST_PICK = 0x5e1
        private const val REQUEST_CROP = 0x5e2
    }

    /**
     * Read from the shared slot on every access, so it becomes null once finishWith has run.
     */
    private val selector: MediaSelector? get() = MediaSelectorActivity.pending
    private val picked = ArrayList<LocalMedia>()
    /**
     * Index of the picked item being cropped. It moves forward after every crop answer and also
     * serves mediaToCrop.
     */
    private var cropPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Opens the picker only on first creation, not after a restore.
        if (savedInstanceState == null) openPicker()
    }

    private fun openPicker() {
        // Without a waiting selection the screen cancels rather than opening a picker.
        val selector = selector ?: return finishWith(null)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(MediaMimeType.mimeOf(selector.mimeType))
            .addCategory(Intent.CATEGORY_OPENABLE)
        // A multi-pick is allowed only when both the limit and the per-selection count exceed 1.
        if (selector.maxSelectNum > 1 && selector.count > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, REQUEST_PICK)
    }

    /** The picked item the crop screen works on. */
    internal fun mediaToCrop(): LocalMedia? = picked.getOrNull(cropPosition)

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        val selector = selector ?: return finishWith(null)
        when (requestCode) {
            REQUEST_PICK -> {
                // Backing out of the picker or returning no data ends the selection as cancelled.
                if (resultCode != Activity.RESULT_OK || data == null) return finishWith(null)
                picked.clear()
                val clip = data.clipData
                if (clip != null) {
                    // Only the first maxSelectNum items of a multi-pick are kept.
                    for (i in 0 until minOf(clip.itemCount, selector.maxSelectNum)) picked.add(toLocalMedia(clip.getItemAt(i).uri))
                } else {
                    data.data?.let { picked.add(toLocalMedia(it)) }
                }
                if (picked.isEmpty()) return finishWith(null)
                // Every new pick restarts cropping from the first item.
                cropPosition = 0
                cropOrCheck(selector)
            }
            REQUEST_CROP -> {
                // A cancelled crop, including one whose photo could not be decoded, cancels the
                // whole selection.
                if (resultCode != Activity.RESULT_OK) return finishWith(null)
                val output = data?.getStringExtra(ImageCropper.EXTRA_OUTPUT_PATH)
                val media = picked[cropPosition]
                // The item is pointed at the cropped file. If the crop gave no path, the item
                // keeps its original fields.
                if (!output.isNullOrEmpty()) {
                    val file = File(output)
                    media.path = file.absolutePath
                    media.realPath = file.absolutePath
                    media.fileName = file.name
                    media.smartPath = Uri.fromFile(file).toString()
                    media.size = file.length()
                    media.width = readWidth(file.absolutePath)
                }
                // Moves on even without an output, so an item is never cropped twice.
                cropPosition++
                cropOrCheck(selector)
            }
        }
    }

    private fun cropOrCheck(selector: MediaSelector) {
        val launcher = selector.cropLauncher
        // Crops one item per round until every picked item is done, then checks them. Without
        // cropping or a launcher it goes straight to the check.
        if (selector.cropEnabled && launcher != null && cropPosition < picked.size) {
            launcher(this, cropPosition, REQUEST_CROP)
        } else {
            check(selector)
        }
    }

    private fun check(selector: MediaSelector) {
        // The single-photo face functions check only the first picked item.
        val media = picked[0]
        // An unnamed page tag stands in when the selection carries no page info.
        val fromPage = selector.pageInfo?.fromPage ?: PageTag("")
        when (selector.functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.VIDEO_FACE_CHANGE_FIRST_MAKE, FunctionScene.IMG_FACE_CHANGE,
            FunctionScene.MIX_VIDEO_IMG, FunctionScene.PORTRAIT_DRIVER -> MediaExecuteHelper.execMedia(
                requireContext(),
                MediaExecuteHelper.Params(media, selector.functionScene, selector.openType, fromPage),
                object : MediaExecCallback {
                    override fun onSuccess(response: DetectResponse) = checked(selector, media, response)

                    override fun onFailed(msg: MediaExecError) = showFaceError(selector)
                })

            // the template's own sample pictures need no face (the selector's "show camera" is the template's face check)
            FunctionScene.IMG_TO_VIDEO -> MultiMediaExecuteHelper.execI2VMediaCheck(
                this,
                MultiMediaExecuteHelper.MultiMediaParams(picked, selector.functionScene, selector.openType, fromPage, selector.showCamera),
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onResult(resultList: MutableList<MultiMediaExecuteHelper.MediaCheckResult>) {
                        val activity = activity ?: return
                        // Lists the failed pictures; closing the dialog reopens the picker for a
                        // new pick.
                        I2VInvalidDialog.show(activity, resultList.map { it.result }, object : BasePopupWindow.OnDismissListener() {
                            override fun onDismiss() = openPicker()
                        })
                    }

                    // Passes on the items the check returned rather than the raw picks.
                    override fun onAllPassed(medias: List<LocalMedia>) = finishWith(ArrayList(medias))
                })

            else -> finishWith(picked)
        }
    }

    private fun checked(selector: MediaSelector, media: LocalMedia, response: DetectResponse) {
        // The detection result is stored on the item even when it then fails.
        media.detectResponse = response
        // a check that answered with a face list but no usable face in it
        if (response.FaceInfos?.isEmpty() == true) showFaceError(selector) else finishWith(picked)
    }

    private fun showFaceError(selector: MediaSelector) {
        val activity = activity ?: return
        // The dialog cannot be dismissed by touching outside, so it ends only through one of its
        // two choices.
        XPopup.Builder(activity).dismissOnTouchOutside(false).asCustom(
            FaceCheckErrorDialog(activity, selector.functionScene, object : FaceCheckErrorDialog.ErrorListener {
                override fun onChangeImgRequested() = openPicker()

                // Choosing play ends the selection as cancelled.
                override fun onPlayRequested() = finishWith(null)
            })
        ).show()
    }

    private fun finishWith(result: ArrayList<LocalMedia>?) {
        val selector = MediaSelectorActivity.pending
        // Cleared before the listener runs, so later callbacks cancel quietly and the listener may
        // start a new selection.
        MediaSelectorActivity.pending = null
        val listener = selector?.listener
        // The listener receives a copy, so clearing picked later does not change it.
        if (result == null) listener?.onCancel() else listener?.onResult(ArrayList(result))
        activity?.finish()
    }

    private fun toLocalMedia(uri: Uri): LocalMedia {
        val media = LocalMedia()
        media.smartPath = uri.toString()
        // File uris are read from disk. Others are queried through the content resolver for name
        // and size only, so their width stays 0.
        if (uri.scheme == "file") {
            val file = File(uri.path ?: "")
            media.path = file.absolutePath
            media.realPath = file.absolutePath
            media.fileName = file.name
            media.size = file.length()
            media.width = readWidth(file.absolutePath)
        } else {
            media.path = uri.toString()
            requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (nameIndex >= 0) media.fileName = cursor.getString(nameIndex) ?: ""
                    if (sizeIndex >= 0) media.size = cursor.getLong(sizeIndex)
                }
            }
            // When the provider gives no name, the uri's last segment is used, then the current
            // time in milliseconds.
            if (media.fileName.isEmpty()) media.fileName = uri.lastPathSegment ?: System.currentTimeMillis().toString()
        }
        return media
    }

    private fun readWidth(path: String): Int {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // Only the bounds are decoded; BitmapFactory reports -1 here when the file cannot be read.
        return options.outWidth
    }
}
