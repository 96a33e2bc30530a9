/*
 * Holds text constants in two nested holder objects, each value produced by StringDecoder.decode
 * when its holder object is first accessed. @JvmField exposes the public values to Java callers as
 * plain static fields instead of getters.
 */
package unnamed

object StringTables {

    /**
     * Initialized separately from Labels, so reading a value in one group does not run the decode
     * calls of the other.
     */
    object Blanks {
        private val HIDDEN = StringDecoder.decode("")
        @JvmField val BLANK = StringDecoder.decode("")
    }

    object Labels {
        private val HIDDEN = StringDecoder.decode("")
        @JvmField val TEXT_1 = StringDecoder.decode("")
        @JvmField val TEXT_2 = StringDecoder.decode("")
        @JvmField val TEXT_3 = StringDecoder.decode("")
        @JvmField val TEXT_4 = StringDecoder.decode("")
        @JvmField val TEXT_5 = StringDecoder.decode("")
        @JvmField val TEXT_6 = StringDecoder.decode("")
        @JvmField val TEXT_7 = StringDecoder.decode("")
        @JvmField val TEXT_8 = StringDecoder.decode("")
        @JvmField val TEXT_9 = StringDecoder.decode("")
        @JvmField val TEXT_10 = StringDecoder.decode("")
        @JvmField val TEXT_11 = StringDecoder.decode("")
        @JvmField val TEXT_12 = StringDecoder.decode("")
    }
}
