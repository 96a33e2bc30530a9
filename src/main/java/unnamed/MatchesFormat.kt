package unnamed

/** Whether the (lower-case) path is a file of the given format, by its extension. */
fun matchesFormat(path: String, format: String): Boolean = path.endsWith(format)
