package unnamed

import com.dalritro.pipi.wallpaper.vip.PayFailScene

/** Outcome of one VipPayment. */
interface PayCallback {
    fun onSuccess()

    fun onFail(scene: PayFailScene)
}
