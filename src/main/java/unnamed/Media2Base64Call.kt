package unnamed

/** Result of reading a file as base64 (for the face check request). */
interface Media2Base64Call {
    fun onSuccess(base64: String)

    fun onFailed()
}
