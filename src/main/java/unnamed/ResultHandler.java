package unnamed;

/** Receives the result of a purchase service call. */
public interface ResultHandler<T> {
    void onSuccess(T result);
}
