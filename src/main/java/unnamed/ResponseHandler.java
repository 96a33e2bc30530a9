package unnamed;

/** Super-interface of {@link ApiResponseListener}; it declares no member of its own. */
public interface ResponseHandler {
}
