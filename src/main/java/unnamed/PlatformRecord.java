package unnamed;

/**
 * A platform named by the strategy but with no adapter in this app: it keeps the name so
 * the ad core can record and skip it; its SDK never starts.
 */
public class PlatformRecord extends AdSource {
    public PlatformRecord(String platform) {
        super(platform);
    }
}
