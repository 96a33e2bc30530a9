package unnamed;

/**
 * The statistics record of one ad attempt: which position and source, the bid and the
 * SDK's request details. Each {@link com.talratra.guang.adcore.ad.loader.AdLoader} fills its
 * own ({@code getStatBean()}); {@link EventReporter} sends them.
 */
public class AdPositionConfig {
    private String requestParams;
    private String slotId;
    private String extra;
    private String adUnitId;
    private String requestId;
    private String sourceName;

    public String getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }
}
