package unnamed;

/**
 * The ad request a page makes for one ad position (pool): the position id names the page and the
 * type of the request in the event reports ({@link EventTracker}, {@link AnalyticsTracker}).
 */
public class AdRequestConfig extends AdRequest {
    private final String positionId;

    public AdRequestConfig(String positionId) {
        super(positionId);
        this.positionId = positionId;
    }

    public String getPageName() {
        return positionId;
    }

    public String getType() {
        return positionId;
    }
}
