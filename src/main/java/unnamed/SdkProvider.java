package unnamed;

/**
 * Base of the ad SDK provider declarations ({@link AdSdkProvider2}).
 */
public interface SdkProvider {
}
