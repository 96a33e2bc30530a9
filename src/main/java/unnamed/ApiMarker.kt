/*
 * Declares an empty marker interface for code targeting Kotlin API 1.3 or later.
 */
package unnamed

@SinceKotlin("1.3")
interface ApiMarker
