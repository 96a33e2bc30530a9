package unnamed;

/** Receives the failure of a purchase service call. */
public interface ErrorHandler {
    void handleError(PayError error);
}
