/*
 * Copies the content behind a LocalMedia's smartPath, opened through the ContentResolver, into the
 * file at targetFilePath in 1024-byte chunks. On success it posts CopyDoneAction through main, and
 * any exception posts CopyFailedAction instead. Exactly one of the two callbacks is scheduled per
 * invocation.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.expand.main
import unnamed.CommonCallback
import java.io.File
import java.io.FileOutputStream

class CopyToCacheTask(
    private val localMedia: LocalMedia,
    private val context: Context,
    private val targetFilePath: String,
    private val callBack: CommonCallback<File, Any>,
): () -> Unit {
    override fun invoke() {
        try {
            val uriStr = localMedia.smartPath
            val uri = Uri.parse(uriStr)
            val contentResolver = context.contentResolver
            val inputStream = contentResolver.openInputStream(uri)
            val destFile = File(targetFilePath)
            val outputStream = FileOutputStream(destFile)
            val buffer = ByteArray(1024)
            var bytesRead: Int
            while (true) {
                // A null stream from openInputStream throws here and takes the failure path.
                bytesRead = inputStream!!.read(buffer)
                if (bytesRead == -1) {
                    break
                }
                // Only bytesRead bytes are written, because the final read usually fills just part
                // of the buffer.
                outputStream.write(buffer, 0, bytesRead)
            }

            inputStream.close()
            outputStream.close()

            main(CopyDoneAction(callBack, destFile))
        } catch (e: Exception) {
            e.printStackTrace()
            main(CopyFailedAction(callBack))
        }
    }
}
