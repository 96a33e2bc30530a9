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
}
