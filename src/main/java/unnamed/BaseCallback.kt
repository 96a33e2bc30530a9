package unnamed

/**
 * A page that shows what a presenter loads from the server and is told when the load failed.
 */
interface BaseCallback {
    fun onLoadFailed(code: Int)
}
