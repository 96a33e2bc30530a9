package unnamed

/**
 * Mutable holder of one int position, defaulting to 0, printed ending with ")".
 */
data class PosHolder(var pos: Int = 0) {
    override fun toString(): String = StringDecoder.decode("") + pos + ")"
}
