/*
 * Marker interface extending BaseContract without adding any members of its own.
 */
package unnamed;

public interface ServiceMarker extends BaseContract {
}
