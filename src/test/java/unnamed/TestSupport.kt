package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import com.luck.picture.lib.entity.LocalMedia
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

// helpers the Robolectric tests share

/** Starts the local server and points the app at it (Net's host too, which MainApplication.onCreate set before). */
fun MockWebServer.startAsAppServer() {
    start()
    System.setProperty(HostConfig.SERVER_PROPERTY, url("/").toString())
    NetConfig.host = HostConfig.baseUrl()
}

/**
 * Serves an editor's round and starts as the app's server: the upload (PUT) is taken, a GET gets [download]'s bytes
 * (when given), anything else [answer]'s text encrypted as the app's server sends it (500 when null). Each request's
 * method and path go to [requests]. [answer] is given the request, to take the server's address from.
 */
fun MockWebServer.startServingUploads(requests: MutableList<String>, download: (() -> ByteArray)? = null, answer: (RecordedRequest) -> String?) {
    dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            requests += request.method + " " + request.path
            return when {
                request.method == "PUT" -> MockResponse()
                request.method == "GET" && download != null -> MockResponse().setBody(Buffer().write(download()))
                else -> answer(request)?.let { MockResponse().setBody(EncodeUtils.aEn3(it)) } ?: MockResponse().setResponseCode(500)
            }
        }
    }
    startAsAppServer()
}

/**
 * Unpoints the app and stops the local server. A dispatcher must not call the server's url(): it waits on the lock that
 * shutdown() holds while it waits for the requests in hand, so a request at the end of a test stalls it (and it gives up).
 */
fun MockWebServer.stopAsAppServer() {
    System.clearProperty(HostConfig.SERVER_PROPERTY)
    shutdown()
}

/** Idles the main looper (for [idleMillis] if > 0, else what is due) until [done] or [millis] have passed. */
fun waitFor(millis: Long = 10_000, idleMillis: Long = 0, pollMillis: Long = 5, done: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < end) {
        if (idleMillis > 0) ShadowLooper.idleMainLooper(idleMillis, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
        Thread.sleep(pollMillis)
    }
}

/** Decrypts the app's AES request body. */
fun readRequest(body: String): String {
    val bytes = Base64.getDecoder().decode(body)
    val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(StringDecoder.decode("").toByteArray()).copyOf(16), "AES")
    val cipher = Cipher.getInstance("AES/ECB/NoPadding").apply { init(Cipher.DECRYPT_MODE, key) }
    return String(cipher.doFinal(bytes.copyOf(bytes.size / 16 * 16)), Charsets.UTF_8)
}

/** A one-colour image, compressed (JPEG by default). */
fun imageBytes(
    color: Int = Color.TRANSPARENT,
    width: Int = 40,
    height: Int = 40,
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 90,
): ByteArray {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    return ByteArrayOutputStream().also { bitmap.compress(format, quality, it) }.toByteArray()
}

/** [bytes] as a file in the app's cache dir. */
fun cacheFile(name: String = "picked.jpg", bytes: ByteArray = imageBytes()): File =
    File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }

/** A picked photo that is a real image [file]; [cached] also sets its cacheFileName. */
fun pickedPhoto(file: File = cacheFile(bytes = imageBytes(Color.RED)), cached: Boolean = false): LocalMedia = LocalMedia().apply {
    path = file.absolutePath
    realPath = file.absolutePath
    if (cached) cacheFileName = file.absolutePath
    fileName = file.name
}
