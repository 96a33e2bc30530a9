package unnamed

/** Request parameters from key-value pairs; a request sends them as a JSON object. */
open class HeaderPair(vararg pairs: Pair<String, Any?>) : HashMap<String, Any?>(pairs.toMap())
