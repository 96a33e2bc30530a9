package unnamed

data class TypeHolder(var type: Int = 0) {
    override fun toString(): String = it2.曓嚫曓嚫曓("") + type + ")"
}
