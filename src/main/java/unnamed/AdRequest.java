package unnamed;

/**
 * One ad request of the app: the ad position id asked from the ad core.
 */
public class AdRequest {
    private final String adPositionId;

    public AdRequest(String adPositionId) {
        this.adPositionId = adPositionId;
    }

    public String getAdPositionId() {
        return adPositionId;
    }

    /** A forced load skips the ads the pools already hold (no caller asks for one: false). */
    private boolean forceLoad;

    public boolean isForceLoad() {
        return forceLoad;
    }
}
