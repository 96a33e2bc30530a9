package unnamed

data class PosHolder(var pos: Int = 0) {
    override fun toString(): String = it2.曓嚫曓嚫曓("") + pos + ")"
}
