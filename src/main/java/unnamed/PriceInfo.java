package unnamed;

import android.os.SystemClock;

/**
 * The price of the best cached ad a position's request competes with (set on the request by
 * PreloadManager's cache auto-bidding): its source, position, price and bid type, and when it was taken.
 */
public class PriceInfo {

    private final long startTime = SystemClock.elapsedRealtime();
    private String sourceName;
    private String positionId;
    private String sourceId;
    private double price;
    private int bidType;

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /** The ad source the price came from. */
    public String getAdSource() {
        return sourceId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getEcpm() {
        return price;
    }

    /** The price as the request compares it. */
    public Double currentEcpm() {
        return price;
    }

    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    /** How the price is given: the bid type of the ad it came from. */
    public int getPriceUnit() {
        return bidType;
    }

    /** When this price was taken (elapsed realtime). */
    public long getStartTime() {
        return startTime;
    }
}
