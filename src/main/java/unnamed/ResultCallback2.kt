/*
 * Single-method callback for one result; as a Kotlin fun interface it accepts a lambda.
 */
package unnamed

/**
 * 单结果回调
 */
fun interface ResultCallback2<T> {
    fun call(result: T)
}
