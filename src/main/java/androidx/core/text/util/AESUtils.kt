package androidx.core.text.util

import android.util.Base64
import unnamed.StringDecoder
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts what the app sends its servers about the device, and signs its requests.
 * The key is one of the app's hidden texts; its MD5 digest is the 128-bit AES key.
 */
object AESUtils {

    private val key: ByteArray
        get() = md5(StringDecoder.decode(""))

    /** AES (ECB, PKCS5 padding) of the text, as Base64 without line breaks. */
    fun encrypt(text: String?): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
        return Base64.encodeToString(cipher.doFinal((text ?: "").toByteArray()), Base64.NO_WRAP)
    }

    /** The request signature: the MD5 digest, in hex, of the timestamp followed by the secret. */
    fun generateSign(timestamp: Long, secret: String): String =
        md5("$timestamp$secret").joinToString("") { "%02x".format(it) }

    private fun md5(text: String): ByteArray = MessageDigest.getInstance("MD5").digest(text.toByteArray())
}
