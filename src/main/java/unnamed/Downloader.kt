/*
 * Streams a url into a file as background work, posting progress, success with the file's absolute
 * path, or failure to the main thread.
 */
package unnamed

import com.brimelor.wallpaper.base.expand.download
import com.brimelor.wallpaper.base.expand.main
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Downloads a url to a file in the background; the callback hears on the main thread, with the file's path. */
object Downloader {
    private val client by lazy { OkHttpClient() }

    fun download(url: String, path: String, callback: DownloadCallback<String>) {
        download {
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    // A status outside 200 to 299 or a missing body ends with onFailure, and
                    // nothing is written.
                    if (!response.isSuccessful || body == null) {
                        main { callback.onFailure() }
                        return@download
                    }
                    val file = File(path)
                    file.parentFile?.mkdirs()
                    // OkHttp gives -1 when the server sends no length, so total is then -1.
                    val total = body.contentLength().toInt()
                    var done = 0
                    body.byteStream().use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                done += read
                                // Copied into a val because done keeps changing, while the posted
                                // lambda runs later and must report the count at this chunk.
                                val progress = done
                                main { callback.onProgress(progress, total) }
                            }
                        }
                    }
                    main { callback.onSuccess(file.absolutePath) }
                }
            } catch (e: Exception) {
                // Network or file errors thrown anywhere above end in onFailure; a partly written
                // file is left on disk.
                e.printStackTrace()
                main { callback.onFailure() }
            }
        }
    }
}
