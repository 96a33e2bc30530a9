package unnamed

/** One named value of a request's parameters, as [HeaderPair] collects them. */
object HeaderValue {
    fun of(name: String, value: Any?): Pair<String, Any?> = name to value
}
