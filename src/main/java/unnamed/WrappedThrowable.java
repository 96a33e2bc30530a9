package unnamed;

/** Something that carries a throwable; ThrowableUtil unwraps it. */
public interface WrappedThrowable {
    Throwable getThrowable();
}
