package unnamed

import kotlin.SinceKotlin
import kotlin.jvm.internal.FunctionBase

@SinceKotlin(version = "1.3")
interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    /**
     * Returns the arity of the function.
     */
    override val arity: Int

    /** Invokes the function with a variable number of arguments. */
    operator fun invoke(vararg params: Any?): R
}
