/*
 * Crops a picked photo for the picture selector. start asks the selector's fragment for the item
 * to crop and decodes it from a file path or a content uri. It turns the bitmap upright according
 * to its EXIF orientation and cuts a centred rectangle of the set ratio. The result is saved as a
 * JPEG in the cache's crop folder. The fragment is then answered directly through
 * onActivityResult, with RESULT_OK and the file path when decoding worked, and RESULT_CANCELED
 * otherwise.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import androidx.fragment.app.Fragment
import java.io.File
import java.io.FileOutputStream

/**
 * The picture selector's crop step: cuts the picked photo to the set aspect ratio (centred) into the
 * app's cache and answers the selector's fragment with the cropped file under [EXTRA_OUTPUT_PATH].
 */
class ImageCropper private constructor() {

    interface ImageLoader {
        fun loadImage(context: Context, url: String, imageView: ImageView)
    }

    private var fullScreen = false
    private var aspectRatio = 0
    private var freeStyle = false
    private var pageInfo: PageInfo? = null
    private var imageLoader: ImageLoader? = null

    companion object {
        const val EXTRA_OUTPUT_PATH = "com.luck.picture.lib.crop.OutputPath"

        fun create() = ImageCropper()
    }

    fun setCropFullScreen(fullScreen: Boolean) {
        this.fullScreen = fullScreen
    }

    /** Width to height; 1 is square, 0 keeps the photo's own. */
    fun setAspectRatio(ratio: Int) {
        aspectRatio = ratio
    }

    fun setFreeStyle(freeStyle: Boolean) {
        this.freeStyle = freeStyle
    }

    fun setPageInfo(info: PageInfo) {
        pageInfo = info
    }

    fun setImageLoader(loader: ImageLoader) {
        imageLoader = loader
    }

    fun start(activity: Activity, fragment: Fragment, requestCode: Int) {
        // Only a MediaSelectorFragment can supply the item, so any other fragment gets a cancelled
        // answer.
        val media = (fragment as? MediaSelectorFragment)?.mediaToCrop()
        // The selector's path or uri is preferred; the plain path is used only when it is empty.
        val source = media?.let { decode(activity, it.smartPath.ifEmpty { it.path }) }
        val data = Intent()
        if (source != null) {
            var width = source.width
            var height = source.height
            // Keeps the full height when the photo is too wide, and otherwise keeps the full
            // width. With ratio 1, 1200×800 gives 800×800. With ratio 2, 1000×300 gives 600×300.
            if (aspectRatio > 0) {
                if (width > height * aspectRatio) width = height * aspectRatio else height = width / aspectRatio
            }
            // The crop is centred. For 1200×800 cut to 800×800 it starts at (200, 0).
            val cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
            val dir = File(activity.cacheDir, "crop").apply { mkdirs() }
            // The timestamp keeps successive crops from overwriting each other.
            val out = File(dir, "CROP_" + System.currentTimeMillis() + ".jpg")
            // Quality 90; use closes the stream even if compressing throws.
            FileOutputStream(out).use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            data.putExtra(EXTRA_OUTPUT_PATH, out.absolutePath)
        }
        @Suppress("DEPRECATION")
        fragment.onActivityResult(requestCode, if (source != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
    }

    /**
     * A string without a scheme is read as a file path, anything else through the content
     * resolver. Any exception yields null, which start turns into a cancel.
     */
    private fun decode(context: Context, path: String): Bitmap? = try {
        val uri = Uri.parse(path)
        val bitmap = if (uri.scheme == null) BitmapFactory.decodeFile(path)
        else context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        bitmap?.let { applyOrientation(it, readOrientation(context, uri, path)) }
    } catch (e: Exception) {
        null
    }

    /**
     * Reading EXIF from a stream needs API 24 or later, so a content uri on older systems counts
     * as upright. Any read failure also counts as upright.
     */
    private fun readOrientation(context: Context, uri: Uri, path: String): Int = try {
        val exif = if (uri.scheme == null) ExifInterface(path)
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.contentResolver.openInputStream(uri)?.use { ExifInterface(it) }
        else null
        exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) ?: ExifInterface.ORIENTATION_NORMAL
    } catch (e: Exception) {
        ExifInterface.ORIENTATION_NORMAL
    }

    /**
     * Maps each EXIF orientation to the rotation or mirror that makes the photo upright.
     * Transpose, for example, is a 90° turn followed by a horizontal flip.
     */
    private fun applyOrientation(bitmap: Bitmap, orientation: Int): Bitmap {
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> { matrix.setRotate(180f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
            else -> return bitmap
        }
        // Builds a new, filtered bitmap. Upright or unknown orientations return the input bitmap
        // unchanged.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
