package unnamed

/**
 * Mutable holder of one int type, defaulting to 0, printed ending with ")".
 */
data class TypeHolder(var type: Int = 0) {
    override fun toString(): String = StringDecoder.decode("") + type + ")"
}
