package unnamed;

/** Super-interface of {@link CompositeMarker}; it declares no member of its own. */
public interface Marker {
}
