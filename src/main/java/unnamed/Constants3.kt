package unnamed

/**
 * Constant codes the server knows the app's functions by.
 */
object Constants3 {

    /** Model codes of the home list's scenes (image face change, video face change, both). */
    object Scene {
        fun imgCode(): String = StringDecoder.decode("")

        fun videoCode(): String = StringDecoder.decode("")

        fun mixCode(): String = StringDecoder.decode("")
    }
}
