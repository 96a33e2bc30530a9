package unnamed;

/** The type a {@link TypedItem} reports; nothing reads a member of it. */
public class AdEntity {
}
