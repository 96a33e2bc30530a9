/*
 * Reads a whole file into memory, Base64-encodes it, and passes the text or a failure to the
 * callback inside main.
 */
package com.brimelor.base.tc

import android.util.Base64
import com.brimelor.wallpaper.base.expand.cached
import com.brimelor.wallpaper.base.expand.main
import java.io.File
import java.io.FileInputStream
import unnamed.Media2Base64Call

/**
 * 文件相关
 */
object TCFuncUtils {

	// 输入文件 并通过回调返回base64
	fun media2Base64(path: String, media2Base64Call: Media2Base64Call) {
		cached {
			try {
				val inStream = FileInputStream(File(path))
				// 直接创建字节数组
				val buffer = ByteArray(inStream.available())
				// 目前已经读取的字节数
				val length = inStream.read(buffer)
				inStream.close()
				val data = Base64.encodeToString(buffer, 0, length, Base64.DEFAULT)
				main { media2Base64Call.onSuccess(data) }
			} catch (_: Exception) {
				// Any exception, such as an unreadable path, reports onFailed rather than
				// throwing.
				main { media2Base64Call.onFailed() }
			}
		}
	}

}
