/*
 * Declares a two-argument function type returning R, callable with operator syntax.
 */
package unnamed

interface TwoArgFunction<P1, P2, R : Any?> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2): R
}
