package unnamed;

/** Super-interface of {@link ServiceMarker}; it declares no member of its own. */
public interface BaseContract {
}
