/*
 * Declares an empty function for code targeting Kotlin API 1.6 or later.
 */
package unnamed

@SinceKotlin("1.6")
fun noOp() {}
