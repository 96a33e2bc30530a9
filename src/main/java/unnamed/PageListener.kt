package unnamed

/** Hears the SDK's launch page: [onDismiss] when it is gone, [onStatus] with what it reports (2: the app is to close). */
interface PageListener {
    fun onDismiss()
    fun onStatus(code: Int)
}
