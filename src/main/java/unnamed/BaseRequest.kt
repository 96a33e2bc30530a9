package unnamed

/**
 * A request body built from name/value pairs; Net's json() sends it as a JSON object
 * (nested maps and lists become nested JSON).
 */
open class BaseRequest(vararg pairs: Pair<String, Any?>) : HashMap<String, Any?>() {
    init {
        pairs.forEach { put(it.first, it.second) }
    }
}
