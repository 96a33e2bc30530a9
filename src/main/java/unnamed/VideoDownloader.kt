/*
 * Each url enters the pending set once, is downloaded in the background by the download helper,
 * and leaves the set when that work ends, whatever the outcome. clear() empties the set, so queued
 * downloads that have not started yet are skipped.
 */
package unnamed

import com.brimelor.wallpaper.base.DownloadTask
import com.brimelor.wallpaper.base.expand.download
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** Downloads the videos of a play list to their local paths, one task per url, in the background. */
class VideoDownloader {
    private val client by lazy { OkHttpClient() }
    private val pending = HashSet<String>()

    fun enqueue(task: DownloadTask) {
        synchronized(pending) {
            if (!pending.add(task.url)) return
        }
        download {
            try {
                // Checked again under the lock: after a clear() between enqueue and start, the url
                // is gone and the task is dropped.
                if (!synchronized(pending) { pending.contains(task.url) }) return@download
                client.newCall(Request.Builder().url(task.url).build()).execute().use { response ->
                    val body = response.body ?: return@use
                    if (!response.isSuccessful) return@use
                    val target = File(task.savePath)
                    target.parentFile?.mkdirs()
                    // The body is written to a .part file and renamed only once the copy finishes,
                    // so a failed copy leaves nothing at the save path.
                    val part = File(task.savePath + ".part")
                    part.outputStream().use { out -> body.byteStream().copyTo(out) }
                    part.renameTo(target)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // This runs on success, failure or skip, so the same url can be enqueued again
                // afterwards.
                synchronized(pending) { pending.remove(task.url) }
            }
        }
    }

    fun clear() {
        synchronized(pending) { pending.clear() }
    }
}
