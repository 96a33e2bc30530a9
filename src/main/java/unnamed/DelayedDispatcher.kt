/*
 * A sealed base class that extends yk4 and implements nj4. Each subclass must return a
 * DelayedDispatcher from derivedDispatcher.
 */
package unnamed

public sealed class DelayedDispatcher : yk4(), nj4 {
	public abstract fun derivedDispatcher(): DelayedDispatcher
}
