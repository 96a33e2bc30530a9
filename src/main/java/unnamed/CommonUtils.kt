package unnamed

import android.content.Context
import java.io.File

/** Small app helpers. */
object CommonUtils {

    /** The video kept in the app's own files for local play, if one is there. */
    fun getVideoFile(context: Context): File? =
        File(context.filesDir, "video").listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() }
}
