package unnamed

import android.util.Base64

/**
 * Encodes the user id for the analytics distinct id; an empty id stays empty.
 */
object UserIdCodec {

    fun encode(userId: String?): String {
        if (userId.isNullOrEmpty()) {
            return ""
        }
        return Base64.encodeToString(userId.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }
}
