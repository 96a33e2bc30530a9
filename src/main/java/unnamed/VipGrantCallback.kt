package unnamed

/** Result of the VIP purchase dialog: [onGranted] after a paid purchase, [close] when it is left unpaid. */
interface VipGrantCallback {
    fun onGranted() {}

    fun close() {}
}
