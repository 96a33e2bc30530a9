package unnamed;

/**
 * Base of the ad source declarations ({@link AdSourceProvider}).
 */
public interface SourceBase {
}
