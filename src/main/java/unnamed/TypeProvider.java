package unnamed;

/** Super-interface of {@link TypedItem}; it declares no member of its own. */
public interface TypeProvider {
}
