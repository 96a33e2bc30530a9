package unnamed

import android.content.Context
import java.io.File

/** Directory where downloaded custom fonts are kept, and lookup of an already downloaded one. */
class FontFileCache(context: Context) {

    private val cacheDir = File(context.filesDir, "fonts")

    fun getCacheDir(): File {
        if (!cacheDir.exists()) cacheDir.mkdirs()
        return cacheDir
    }

    fun getCachedFile(name: String): File? {
        val file = File(getCacheDir(), name)
        return if (file.isFile && file.length() > 0) file else null
    }
}
