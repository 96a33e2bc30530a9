package com.luck.picture.lib

import android.media.MediaScannerConnection
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * Picture helpers of the selector: [notifyDCIM] has the media scanner look at a file again, so the
 * gallery drops or shows it.
 */
object ImageLoaderUtil {
    fun notifyDCIM(file: File) {
        MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(file.absolutePath), null, null)
    }
}
