/*
 * Adds no members, so any implementer is just an ApiResponseListener under a narrower type.
 */
package unnamed;

public interface ExtendedListener extends ApiResponseListener {
}
