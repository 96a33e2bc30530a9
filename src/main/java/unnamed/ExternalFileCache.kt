/*
 * Keeps one string in a file under the external storage root, with an in-memory copy in front of
 * it. readCache returns the memory copy when it is non-empty; otherwise it reads the file, but
 * only if the permission check passes. Whatever it gets, even an empty string, is then stored as
 * the new memory copy. writeCache overwrites the file but does not touch the memory copy, so a
 * later readCache can still return the earlier value. The empty and valid flags come from a
 * listener installed with setListener.
 */
package unnamed

import android.os.Environment
import android.text.TextUtils

import com.blankj.utilcode.util.PermissionUtils

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object ExternalFileCache {
  interface CacheListener {
    public abstract fun isEmpty(): Boolean

    public abstract fun isValid(): Boolean
  }

  /**
   * Stays null until setListener runs; until then isCacheEmpty reports true and isCacheValid
   * reports false.
   */
  private var listener: ExternalFileCache.CacheListener? = null

  private val textValue: String = StringDecoder.decode("")

  // 外部存储中的缓存文件
  private val cacheFile: File
    get() = File(Environment.getExternalStorageDirectory().absolutePath +
        File.separator + StringDecoder.decode(""))

  /**
   * Null before the first read; an empty string counts as absent, so the next readCache checks the
   * file again.
   */
  private var cachedContent: String? = null

  // 读取缓存内容，读到空行为止
  @Throws(IOException::class)
  fun readCache(): String {
    var content = ""
    if (!TextUtils.isEmpty(cachedContent)) {
      content = cachedContent!!
    } else if (PermissionUtils.isGranted(StringDecoder.decode(""),
        StringDecoder.decode(""))) {
      val cacheFile = this.cacheFile
      if (cacheFile.exists()) {
        var bufferedReader: BufferedReader? = null
        try {
          bufferedReader = BufferedReader(InputStreamReader(FileInputStream(cacheFile)))
          val stringBuilder = StringBuilder()
          var line = bufferedReader.readLine()
          // Stops at end of file, where readLine gives null, or at the first blank line. Lines are
          // joined without separators, so "ab", "cd", "", "ef" yields "abcd".
          while (!TextUtils.isEmpty(line)) {
            stringBuilder.append(line)
            line = bufferedReader.readLine()
          }
          content = stringBuilder.toString()
        } catch (exception: Exception) {
          // 读取失败时缓存空字符串
        } finally {
          bufferedReader?.close()
        }
      }
    }
    // Stored even when empty or when the file was missing or unreadable.
    cachedContent = content
    return content
  }

  // 写入缓存内容
  fun writeCache(cacheContent: String) {
    val cacheFile = this.cacheFile
    // createNewFile runs outside the try, so an IOException it raises reaches the caller, while
    // failures during writing are swallowed below.
    if (!cacheFile.exists()) {
      cacheFile.createNewFile()
    }
    var bufferedWriter: BufferedWriter? = null
    try {
      // FileOutputStream truncates the file, so the write replaces all earlier content; the close
      // in finally flushes the buffer.
      bufferedWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(cacheFile)))
      bufferedWriter.write(cacheContent)
    } catch (exception: Exception) {
    } finally {
      bufferedWriter?.close()
    }
  }

  val isCacheEmpty: Boolean
    get() = listener?.isEmpty() ?: true

  val isCacheValid: Boolean
    get() = listener?.isValid() ?: false

  fun setListener(listener: ExternalFileCache.CacheListener) {
    ExternalFileCache.listener = listener
  }
}
