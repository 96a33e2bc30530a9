package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout

/**
 * Loads the bitmaps of a sticker template's layers off the main thread and hands the layers,
 * in index order, back on the main thread with the tag the task was started with.
 */
class StickerLoadTask(
    private val context: Context,
    private val sticker: ImgStickerBean,
    private val tag: String
) {

    interface LoadCallback {
        fun onLoaded(list: List<ImgStickerLayout>, taskTag: String)
    }

    fun start(callback: LoadCallback) {
        val appContext = context.applicationContext
        Thread {
            val layers = (sticker.layers ?: emptyList()).sortedBy { it.index }.map { layer ->
                layer.copy(bitmap = loadBitmap(appContext, layer.url))
            }
            Handler(Looper.getMainLooper()).post { callback.onLoaded(layers, tag) }
        }.start()
    }

    private fun loadBitmap(context: Context, url: String): Bitmap? = try {
        Glide.with(context).asBitmap().load(url).submit().get()
    } catch (e: Exception) {
        LogUtils.logError(e.toString())
        null
    }
}
