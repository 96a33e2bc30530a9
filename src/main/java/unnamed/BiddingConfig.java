package unnamed;

import java.math.BigDecimal;

/**
 * The bidding settings of the ad core: whether bid results are told to the platforms, and the
 * offsets (yuan) added to the winning price and to the price told to losers. Off and zero until set.
 */
public class BiddingConfig {
    private static final BiddingConfig INSTANCE = new BiddingConfig();

    private boolean switchOn;
    private BigDecimal topPriceOffset = BigDecimal.ZERO;
    private BigDecimal lossPriceOffset = BigDecimal.ZERO;

    public static BiddingConfig getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public BigDecimal getTopPriceOffset() {
        return topPriceOffset;
    }

    public BigDecimal getLossPriceOffset() {
        return lossPriceOffset;
    }
}
