/*
 * Wraps a shared MMKV instance, opened in multi-process mode, behind typed put and get helpers.
 * Primitive values go straight to MMKV's encode and decode calls. Objects are Java-serialized,
 * turned into an uppercase hex string and stored as a string, and reading reverses those steps.
 * When the MMKV handle is null, writes do nothing and reads fall back to defaults or null.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import java.util.Locale

/**
 * 封装 MMKV 键值存储
 */
object MmkvStore {

    /**
     * The handle is nullable, and every accessor below goes through a safe call, so a null
     * instance turns each write into a no-op.
     */
    private val mmkv: MMKV? = MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE)

    // ====== byte↔hex 辅助 ======

    private fun bytesToHex(bs: ByteArray?): String? {
        if (bs == null) return null
        if (bs.isEmpty()) return ""
        val sb = StringBuffer(bs.size)
        for (b in bs) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so it prints as FF
            // rather than as a signed value.
            val i = b.toInt() and 0xFF
            val hex = i.toString(16)
            // Pads single-digit values with a leading zero, so 10 becomes "a" and then "0A", which
            // keeps exactly two characters per byte.
            if (hex.length < 2) sb.append(0)
            sb.append(hex.uppercase())
        }
        return sb.toString()
    }

    private fun hexToBytes(hex: String): ByteArray? {
        val s = hex.uppercase().trim { it <= ' ' }
        // Odd-length input cannot map to whole bytes, so it yields null, and the branches below
        // also return null on any non-hex character.
        if (s.length % 2 != 0) return null
        val out = ByteArray(s.length / 2)
        var i = 0
        var j = 0
        while (i < s.length) {
            var hi = s[i].code
            hi = when (hi) {
                in 48..57 -> hi - 48
                in 65..70 -> hi - 65 + 10
                else -> return null
            }
            var lo = s[i + 1].code
            lo = when (lo) {
                in 48..57 -> lo - 48
                in 65..70 -> lo - 65 + 10
                else -> return null
            }
            // Each pair combines a high and a low nibble, so "3F" gives 3*16+15 = 63.
            out[j++] = (hi * 16 + lo).toByte()
            i += 2
        }
        return out
    }

    // ====== 对象 ======

    fun putObject(key: String, object1: Any) {
        try {
            val baos = ByteArrayOutputStream()
            val oos = ObjectOutputStream(baos)
            oos.writeObject(object1)
            val str = bytesToHex(baos.toByteArray())
            mmkv?.encode(key, str)
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("", StringDecoder.decode(""))
        }
    }

    fun getObject(key: String): Any? {
        try {
            // A missing key returns null before any decoding. A stored empty string, a bad hex
            // string and any deserialization error also end in null.
            if (mmkv?.containsKey(key) != true) return null
            val string = getString(key)
            if (!TextUtils.isEmpty(string)) {
                val bytes = hexToBytes(string) ?: return null
                val bais = ByteArrayInputStream(bytes)
                val ois = ObjectInputStream(bais)
                return ois.readObject()
            }
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    // ====== 基本类型 ======

    fun putString(key: String, value: String) { mmkv?.encode(key, value) }
    fun putInt(key: String, value: Int) { mmkv?.encode(key, value) }
    fun putLong(key: String, value: kotlin.Long) { mmkv?.encode(key, value) }
    fun putDouble(key: String, value: Double) { mmkv?.encode(key, value) }
    fun putBoolean(key: String, value: Boolean) { mmkv?.encode(key, value) }
    fun putBytes(key: String, value: ByteArray) { mmkv?.encode(key, value) }

    /**
     * Returns an empty string both for a missing key and for a null handle.
     */
    fun getString(key: String): String = mmkv?.decodeString(key, "") ?: ""
    fun getInt(key: String): Int = getIntOrDefault(key, 0)
    fun getLong(key: String): kotlin.Long = mmkv?.decodeLong(key) ?: 0

    fun getDoubleOrDefault(key: String, `val`: Double): Double = mmkv?.decodeDouble(key, `val`) ?: `val`
    fun getBoolean(key: String): Boolean = getBooleanOrDefault(key, false)
    fun getBooleanOrDefault(key: String, `val`: Boolean): Boolean = mmkv?.decodeBool(key, `val`) ?: `val`
    fun getBytes(key: String, `val`: ByteArray?): ByteArray? = mmkv?.decodeBytes(key, `val`)
    fun getIntOrDefault(key: String, `val`: Int): Int = mmkv?.decodeInt(key, `val`) ?: `val`
    fun getStringOrDefault(key: String, `val`: String): String = mmkv?.decodeString(key, `val`) ?: ""

    fun remove(key: String) { mmkv?.remove(key) }
}
