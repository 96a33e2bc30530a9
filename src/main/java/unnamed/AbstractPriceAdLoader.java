/*
 * Runs one loader's side of a price auction. updateBidInfo stores the bid, sets the ecpm from the
 * bid price and moves the loader into bidding. The result then arrives through sendBiddingSuccess
 * or sendBiddingFail. Each of these acts only while isBidding() holds: it keeps the other loader,
 * derives a price in cents from the ecpm values, calls an abstract hook and may report the
 * outcome. Subclasses supply onBiddingEnd, loadAd and onAdExpired, and refreshState reloads
 * through loadAd.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 进行价格竞價的廣告加載器
 */
public abstract class AbstractPriceAdLoader extends AdLoader {
    // 竞胜时的对手加载器
    public AdLoader topLoader;
    // 竞败时胜出的加载器
    public AdLoader lastLoader;
    // 竞胜后计算的保留价格（分）
    public int topPrice;
    // 竞败后按胜出者出价计算的价格（分）
    public int currentPrice;
    // posId
    public String positionId;
    /**
     * Set only by updateBidInfo, together with bidPrice, positionId and extraTag.
     */
    public String requestId;
    // 是否竞胜
    @Deprecated
    public boolean isRanked;

    /**
     * A non-empty value is what lets sendBiddingFail report the loss.
     */
    public String extraTag;

    /**
     * Also passed to setEcpm, so price calculations that read getEcpm() see this bid.
     */
    public Double bidPrice;

    public AdLoader pendingLoader;

    public AbstractPriceAdLoader(
            Context context,
            AdSource adRequest,
            PositionConfigBean.PositionConfigItem adConfig,
            AdListener listener,
            AdContainer container,
            String realtimeParam
    ) {
        super(context, adRequest, adConfig, listener, container, realtimeParam);
    }

    /**
     * Always returns true; the timing lines do not change the result.
     */
    @Override
    public boolean checkReady() {
        long startTime = System.currentTimeMillis();
        // 耗时输出，阈值极大，实际不会触发
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991558L) {
            System.out.println(elapsed + "");
        }
        return true;
    }


    @Override
    public boolean checkValid() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991558L) {
            System.out.println(elapsed + "");
        }
        return true;
    }


    /**
     * The bid start time is recorded after stateBiddingBefore and before stateBidding, so it marks
     * the moment bidding begins. The log line uses the inherited posId, not the positionId
     * argument.
     */
    public void updateBidInfo(String requestId, Double bidPrice, String positionId, String extraTag) {
        long startTime = System.currentTimeMillis();
        this.requestId = requestId;
        this.bidPrice = bidPrice;
        this.positionId = positionId;
        this.extraTag = extraTag;

        setEcpm(bidPrice);

        stateBiddingBefore();

        statBean.setBidStartTime(SystemClock.uptimeMillis());
        AdLogger.d(logTag,
                StringDecoder.decode("") + getAdSource().getSdkName()
                + StringDecoder.decode("") + posId
                + StringDecoder.decode("") + bidPrice);
        stateBidding();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991558L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendBiddingFail(AdLoader originLoader) {
        // super runs first. The loss is handled only if the loader is still bidding, so a second
        // call after onBiddingEnd does nothing more.
        long startTime = System.currentTimeMillis();
        // 竞争失败要结束竞争
        super.sendBiddingFail(originLoader);
        if (isBidding()) {
            this.isRanked = false;
            updateState(8);
            updateBidState(4);

            // 记录胜出的加载器
            this.lastLoader = originLoader;

            // 按胜出者的出价计算价格
            this.currentPrice = AbstractPriceAdLoader.this.toPriceCents(lastLoader.getEcpm());

            AdLogger.d(logTag,
                    StringDecoder.decode("")
                    + lastLoader.getEcpm()
                    + StringDecoder.decode("") + currentPrice
                    + StringDecoder.decode(""));
            AdLogger.d(logTag,
                    StringDecoder.decode("") + getAdSource().getSdkName()
                    + StringDecoder.decode("") + currentPrice
                    + StringDecoder.decode(""));
            onBiddingEnd();
            AdLogger.d(logTag,
                    StringDecoder.decode("") + getAdSource().getSdkName()
                    + StringDecoder.decode("") + posId
                    + StringDecoder.decode("")
                    + currentPrice);
            // A message is reported only when the bidding switch is off, and the loss result only
            // when extraTag is non-empty.
            if (!BiddingConfig.getInstance().isSwitchOn()) {
                reportMessage(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(extraTag)) {
                BidResultReporter.report(statBean, false, currentPrice);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991558L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * 竞胜后计算新的保留价格（分），结果不小于0。
     */
    public int calcTopPrice() {
        long startTime = System.currentTimeMillis();
        // 配置的加价幅度
        BigDecimal priceIncrementRate = BiddingConfig.getInstance().getTopPriceOffset();
        // Math.random() lies in [0, 1), so this yields a whole number from 1 to 5, and 0.01 to
        // 0.05 is then taken off the own ecpm.
        double floor = Math.floor(Math.random() * 5.0 + 1.0);
        BigDecimal lastPrice;
        // Without a topLoader the own ecpm is used as the comparison price.
        if (this.topLoader != null) {
            lastPrice = BigDecimal.valueOf(this.topLoader.getEcpm());
        } else {
            lastPrice = BigDecimal.valueOf(getEcpm());
        }
        // Example: own ecpm 10.00, topLoader ecpm 8.00, offset 1.00 and floor 3 give min(9.97,
        // 9.00) = 9.00, so the result is 900; intValue drops any fraction of a cent.
        int result = BigDecimal.valueOf(
                        Math.min(
                                getEcpm() - floor * 0.01,
                                lastPrice.doubleValue() + priceIncrementRate.doubleValue()
                        )
                )
                .multiply(BigDecimal.valueOf(100L))
                .intValue();
        // A tiny own ecpm can go negative, for example 0.02 - 0.05 = -0.03, which gives -3 and is
        // clamped to 0.
        int price = Math.max(0, result);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991558L) {
            System.out.println(elapsed + "");
        }
        return price;
    }

    public void refreshState() {
        long startTime = System.currentTimeMillis();
        AdLogger.d(logTag,
                StringDecoder.decode("") + getAdSource().getSdkName()
                + StringDecoder.decode("") + posId
                + StringDecoder.decode(""));
        // widgetStatus runs before the subclass loadAd.
        widgetStatus();
        loadAd();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991558L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 价格加上配置的偏移后取整，再换算成分。
     */
    public int toPriceCents(double price) {
        long startTime = System.currentTimeMillis();
        BigDecimal priceOffset = BiddingConfig.getInstance().getLossPriceOffset();
        // The sum is cut to whole units before multiplying, so the result is always a multiple of
        // 100. Example: 12.34 with offset 0.5 gives 12.84, then 12, then 1200. Negative sums round
        // toward zero.
        int cents = BigDecimal.valueOf(price).add(priceOffset).setScale(0, RoundingMode.DOWN)
                .multiply(BigDecimal.valueOf(100L)).intValue();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991558L) {
            System.out.println(elapsed + "");
        }
        return cents;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void sendBiddingSuccess(AdLoader originLoader) {
        long startTime = System.currentTimeMillis();
        // 做竞爭成功
        super.sendBiddingSuccess(originLoader);

        // As on the loss path, nothing changes unless the loader is still bidding.
        if (isBidding()) {
            isRanked = true;
            // 更改状态
            updateState(4);
            updateBidState(8);

            // 设置top
            this.topLoader = originLoader;
            this.topPrice = AbstractPriceAdLoader.this.calcTopPrice();

            AdLogger.d(logTag,
                    StringDecoder.decode("") + getAdSource().getSdkName()
                    + StringDecoder.decode("")
                    + topPrice + StringDecoder.decode(""));
            onAdExpired();
            AdLogger.d(logTag,
                    StringDecoder.decode("") + getAdSource().getSdkName()
                    + StringDecoder.decode("") + posId
                    + StringDecoder.decode("")
                    + topPrice);
            // Unlike the loss path, reporting here is gated on positionId, not extraTag.
            if (!TextUtils.isEmpty(positionId)) {
                BidResultReporter.report(statBean, true, topPrice);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991558L) {
            System.out.println(elapsed + "");
        }
    }

    /** Whether an activity is at hand for the load (a source that needs one tells). */
    public boolean hasActivity() {
        return true;
    }

    /** Lets a source wrap a view of the reward page; by default it stays as it is. */
    public BaseView wrapDelegate(BaseView delegate) {
        return delegate;
    }

    /** Lets a source wrap a text view of the reward page; by default it stays as it is. */
    public TextDisplay wrapListener(TextDisplay listener) {
        return listener;
    }

    /**
     * Called from sendBiddingFail once the loss state and currentPrice are set.
     */
    public abstract void onBiddingEnd();

    /**
     * Called from refreshState after widgetStatus.
     */
    public abstract void loadAd();

    /**
     * Called from sendBiddingSuccess once topLoader and topPrice are set.
     */
    public abstract void onAdExpired();
}
