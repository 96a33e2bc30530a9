package unnamed;

/** The configuration an {@link AdDisplayListener} reports for. */
public interface AdConfig2 {
}
