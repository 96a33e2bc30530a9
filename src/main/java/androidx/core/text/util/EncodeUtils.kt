package androidx.core.text.util

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import unnamed.StringDecoder

/**
 * The app's codec for request and response payloads: AES under the app's hidden key, carried as
 * Base64 text.
 */
object EncodeUtils {

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    private val key by lazy {
        SecretKeySpec(
            MessageDigest.getInstance("SHA-256").digest(StringDecoder.decode("").toByteArray()).copyOf(16), "AES"
        )
    }

    /** Encrypts [text] and returns it as Base64. */
    @JvmStatic
    fun aEn3(text: String): String {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** Decrypts Base64 [text] made by [aEn3] (its padding may be cut off); null if it cannot be read. */
    @JvmStatic
    fun aDe3(text: String?): String? {
        if (text == null) return null
        return try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key)
            String(cipher.doFinal(Base64.decode(text.trim(), Base64.NO_WRAP)), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
