/*
 * Adds checked cast helpers on KClass. Both first test the value with isInstance and then cast it
 * unchecked, so a null value is rejected. cast throws ClassCastException naming the class on a
 * mismatch, while safeCast returns null instead.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.ExperimentalStdlibApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.internal.LowPriorityInOverloadResolution

/**
 * 将 value 转换为该类的类型，类型不符时抛出 ClassCastException。
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@LowPriorityInOverloadResolution
fun <T : Any> KClass<T>.cast(value: Any?): T {
    if (!isInstance(value)) throw ClassCastException("Value cannot be cast to $qualifiedName")
    return value as T
}

/**
 * 将 value 转换为该类的类型，类型不符时返回 null。
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@LowPriorityInOverloadResolution
fun <T : Any> KClass<T>.safeCast(value: Any?): T? {
    return if (isInstance(value)) value as T else null
}
