package unnamed;

/** Reports the result of a bid (won or lost, at which price in cents) of one ad position. */
public class BidResultReporter {

    public static void report(AdPositionConfig position, boolean win, int price) {
        AdLogger.d(null, "bid " + (win ? "win" : "loss") + " price " + price);
        EventReporter.reportAdWithPosition(position, win ? 1 : 0, String.valueOf(price));
    }
}
