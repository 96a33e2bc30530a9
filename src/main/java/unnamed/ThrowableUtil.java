package unnamed;

/**
 * Utility methods for dealing with {@link Throwable} instances.
 */
public final class ThrowableUtil {

    private ThrowableUtil() {
        // Prevent outside instantiation
    }

    /**
     * Unwraps an instance of {@link WrappedThrowable} to yield the underlying {@link Throwable}.
     */
    public static Throwable unwrap(WrappedThrowable wrapped) {
        return wrapped.getThrowable();
    }
}
