/*
 * Wraps Android Log at debug, info, warn, error and verbose levels. Each method skips null or
 * empty messages. Overloads without a tag use the decoded TAG, and errorOtherTag uses a second
 * decoded tag.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

object LogUtils {
    private val TAG = StringDecoder.decode("YV5WZ0FRXQ==")

    fun debug(str: String?, msg: String?) {
        // TextUtils.isEmpty is also true for null, so the !! that follows cannot throw.
        if (!TextUtils.isEmpty(msg)) {
            Log.d(str, msg!!)
        }
    }

    fun info(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(TAG, msg!!)
        }
    }

    fun info(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg!!)
        }
    }

    fun error(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(TAG, msg!!)
        }
    }

    fun error(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(tag, msg!!)
        }
    }

    /**
     * e, logError and error(msg) all end up logging at error level under TAG.
     */
    fun e(msg: String?) {
        error(msg)
    }

    fun logError(msg: String?) {
        e(msg)
    }

    fun errorOtherTag(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e(StringDecoder.decode("TF1d"), msg!!)
        }
    }

    fun warn(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w(tag, msg!!)
        }
    }

    fun warn(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.w(TAG, msg!!)
        }
    }

    /**
     * Logs at verbose level.
     */
    fun verbase(tag: String?, msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            Log.v(tag, msg!!)
        }
    }
}
