/*
 * Tracks ad revenue for an ad counter. Each reported ad's ECPM is converted to a money amount
 * through TaskRunnerHolder, and that amount is added to a running total alongside a show count.
 * After every addition the total is scaled into a three-decimal figure. That figure is handed to
 * the caller's CounterReporter when it differs from the previous figure and the user's last
 * timestamp is within a day. The count, total and figure are then persisted as JSON in MMKV, and
 * the constructor restores those three values from the store so the totals carry across restarts.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @Description: 收益统计
 */
public class AdRevenueTracker implements AdCounterListener {
    
    private static final String logTag=StringDecoder.decode("");
    private static final String storeKey=StringDecoder.decode("");
    /**
     * Number of revenue amounts recorded so far; it is incremented once per recordRevenue call and
     * restored from the stored record.
     */
    private int count = 0 ; //当前展示量
    /**
     * Running sum of every converted revenue amount; it starts at zero when nothing usable is
     * stored.
     */
    private BigDecimal accumulatedRevenue;//累计ECPM
    /**
     * Last scaled figure computed in recordRevenue (running total times 100 divided by 1000, kept
     * to three decimals); each new figure is compared with it to decide whether to report.
     */
    private BigDecimal ecpm;//累计ARPU
    /**
     * The write lock serializes recordRevenue so the count, total, figure and persisted JSON
     * change together.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store;
    
    /**
     * Restores state from the stored JSON. When the string is empty or parsing gives null, count
     * stays 0 and both decimals fall back to zero below.
     */
    public AdRevenueTracker(){
        store= KeyValueCache.getMmkv(StringDecoder.decode(""));
        String jsonValue = store.decodeString(StringDecoder.decode(""), null);
        if(!TextUtils.isEmpty(jsonValue)){
            RevenueRecord record= JSON.parseObject(jsonValue, RevenueRecord.class);
            if(record!=null){
                count=record.currentAdShowCount;
                accumulatedRevenue=new BigDecimal(record.accumulativeEcpm);
                ecpm =new BigDecimal(record.accumulativeArpu);
            }
        }
        if(accumulatedRevenue == null){
            accumulatedRevenue = new BigDecimal(0);
        }
        if(ecpm == null){
            ecpm = new BigDecimal(0);
        }
    }
    
    /**
     * 记录广告收益，累计值变化时通过回调上报
     *
     * @param revenue  当前广告收益
     * @param reporter 上报回调，可为null
     */
    private void recordRevenue(String adPlacementId, UserService userService ,CounterReporter reporter, BigDecimal revenue) {
        long startTime = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            AdLogger.d(logTag, StringDecoder.decode("") + adPlacementId);
            AdLogger.d(logTag, StringDecoder.decode("") + revenue);
            AdLogger.d(logTag, StringDecoder.decode("") + count);
            AdLogger.d(logTag, StringDecoder.decode("") + accumulatedRevenue.toString());
            AdLogger.d(logTag, StringDecoder.decode("") + ecpm.toString());
            count++;
            accumulatedRevenue = accumulatedRevenue.add(revenue);
            AdLogger.d(logTag, StringDecoder.decode("") + count);
            AdLogger.d(logTag, StringDecoder.decode("") + accumulatedRevenue.toString());
            // Example: a total of 12.5 gives 1250 / 1000 = 1.250. RoundingMode.UP rounds away from
            // zero, so a total of 0.01234 gives 0.001234, which is stored as 0.002.
            BigDecimal multiplyCpm = accumulatedRevenue.
                    multiply(BigDecimal.valueOf(100)).
                    divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            AdLogger.d(logTag, StringDecoder.decode("") + multiplyCpm.toString());
            // With no UserService the figure is never reported, yet it is still stored below.
            if (userService != null) {
                long lastUpdateTime = userService.getLastTimestamp();
                if (System.currentTimeMillis() - lastUpdateTime <= 86400000L) {
                    // compareTo ignores scale, so 1.25 and 1.250 count as equal and trigger no
                    // report.
                    if (multiplyCpm.compareTo(ecpm) != 0) {
                        AdLogger.d(logTag, StringDecoder.decode(""));
                        // 触发后台上报回调
                        if (reporter != null) {
                            reporter.report(multiplyCpm.toString());
                        }
                    }
                } else {
                    AdLogger.d(logTag, StringDecoder.decode(""));
                }
            }
            AdLogger.d(logTag, StringDecoder.decode(""));
            // 更新累计值并保存到本地
            this.ecpm = multiplyCpm;
            String json = RevenueRecord.toJson(count, accumulatedRevenue.toString(), ecpm.toString());
            store.encode(storeKey, json);
        } finally {
            this.lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991706L) {
                System.out.println(elapsed + "");
            }
        }
    }

        /**
     * 上报收益
     *
     * @param ecpm     单条广告ECPM
     * @param reporter 上报回调
     */
    private void reportRevenue(String adPlacementId,double ecpm, CounterReporter reporter) {
        // Checks before conversion: when the user's last timestamp is more than a day old, nothing
        // is converted or recorded. A missing UserService skips the check.
        long startTime = System.currentTimeMillis();
        UserService userService = ServiceLocator.getService(UserService.class);

        if (userService != null){
            // 超过一天则不再统计
            long lastUpdateTime = userService.getLastTimestamp();
            if (System.currentTimeMillis() - lastUpdateTime > 86400000L) {
                AdLogger.d(logTag, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509991706L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }
        // The converted amount reaches recordRevenue through the callback, which repeats the
        // one-day check with its own clock reading before reporting.
        TaskRunnerHolder.getInstance().convertEcpm(ecpm, (money) -> recordRevenue(adPlacementId,userService, reporter, money));

        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991706L) {
            System.out.println(elapsed + "");
        }
    }


    @Override
    public void reportAdRevenue(AdLoader loader, CounterReporter reporter) {
        long startTime = System.currentTimeMillis();
        reportRevenue(loader.getPositionId(),loader.getEcpm(), reporter);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991706L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public int getCode() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991706L) {
            System.out.println(elapsed + "");
        }
        return 10029;
    }

    @Override
    public void reset(CounterReporter reporter) {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509991706L) {
            System.out.println(elapsed + "");
        }
    }

    // 本地保存的统计记录
    public static class RevenueRecord {

        @JSONField(name = "currentAdShowCount")
        public int currentAdShowCount; //当前展示量
        
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;     //累计ECPM

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu; //累计ARPU
        
        private RevenueRecord() {
        }

        /**
         * Serialized keys come from the JSONField names, so the third value is written under
         * accumulativeARPU, the key the constructor parses back into accumulativeArpu.
         */
        public static String toJson(int currentAdShowCount, String accumulativeEcpm, String accumulativeArpu) {
            long startTime = System.currentTimeMillis();
            RevenueRecord record = new RevenueRecord();
            record.currentAdShowCount=currentAdShowCount;
            record.accumulativeEcpm=accumulativeEcpm;
            record.accumulativeArpu=accumulativeArpu;
            String jsonString = JSON.toJSONString(record);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509991705L) {
                System.out.println(elapsed + "");
            }
            return jsonString;

        }

    }



}
