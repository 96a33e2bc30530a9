/*
 * Stack frame record that links a trace element to an optional caller frame.
 */
package unnamed

internal class CallerStackFrame(override val callerFrame: StackFrameInfo?, override val stackTraceElement: StackTraceElement) : StackFrameInfo
