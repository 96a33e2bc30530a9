/*
 * Marker interface adding no members; any implementation is also a ResponseHandler.
 */
package unnamed;

public interface ApiResponseListener extends ResponseHandler {
}
