package unnamed

import com.blankj.utilcode.util.PhoneUtils

/**
 * Returns PhoneUtils' SIM-ready result, or false when that call throws an exception.
 */
object SimCardChecker {
    fun isSimCardReady(): Boolean {
        val isSimReady = try {
            PhoneUtils.isSimCardReady()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // The catch branch yields Unit, so comparing with true turns the failure case into false.
        return isSimReady == true
    }
}
