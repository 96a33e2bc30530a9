package unnamed

/** Hears the privacy consent: [onAccept] once it is given, [onResult] false where none is asked. */
interface PrivacyListener {
    fun onAccept()
    fun onResult(b: Boolean)
}
