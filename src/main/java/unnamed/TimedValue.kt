/*
 * Pairs a value with a Duration in an immutable data class.
 */
package unnamed

import kotlin.time.Duration

import kotlin.SinceKotlin
import kotlin.time.ExperimentalTime

@ExperimentalTime
@SinceKotlin("1.3")
public data class TimedValue<out T>(val value: T, val duration: Duration)
