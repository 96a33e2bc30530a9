/*
 * Keeps at most one bid record per ad position in memory, persists the whole map as JSON in MMKV,
 * and reloads it in the private constructor. The singleton is reached through InstanceHolder, so
 * the stored records are read once, when the holder's instance is first created. putBid stores or
 * replaces the record for a position. markShowed flags it, and getBidInfo turns it into a string
 * map for the caller. Each change schedules an asynchronous rewrite of the full map. Records older
 * than 24 hours by requestTime count as expired: putBid overwrites them and getBidInfo deletes
 * them.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class BidRecordCache {

    private static final String LOG_TAG = StringDecoder.decode("");

    private static final String SECONDARY_TAG = StringDecoder.decode("");

    private static final String STORAGE_KEY = StringDecoder.decode("");

    /**
     * Keyed by ad position, so a later record for the same position replaces the earlier one. The
     * concurrent map lets the background save serialize it while callers keep reading and writing.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();

    private final MMKV storage = KeyValueCache.getMmkv(StringDecoder.decode(""));

    /**
     * True only when CacheManager returns a non-null value for the decoded key; it does not look
     * at bidRecords.
     */
    private boolean hasCachedValue() {
        return CacheManager.get(StringDecoder.decode("")) != null;
    }

    public static BidRecordCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {

        private static final BidRecordCache INSTANCE = new BidRecordCache();

        private InstanceHolder() {}

        /**
         * 获取 BidRecordCache 单例
         */
        public static BidRecordCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 记录当前sourceSessionId 已经展示
     */
    public void markShowed(String sourceSessionId, String sessionId, int adPosition) {
        AdLogger.d(LOG_TAG, StringDecoder.decode("") + sessionId + StringDecoder.decode("") + adPosition + StringDecoder.decode("") + sourceSessionId);
        // Sets the flag only when a record exists for the position and its sourceSessionId
        // matches. A null sourceSessionId, or a record from another source session, changes
        // nothing and schedules no save.
        BidRecordBean bidRecordBean = bidRecords.get(adPosition);
        if (bidRecordBean != null
                && sourceSessionId != null
                && sourceSessionId.equals(bidRecordBean.sourceSessionId)) {
            bidRecordBean.isShowed = true;
            scheduleSave();
        }
    }

    public void putBid(boolean fromCache, String sessionId, String sourceSessionId, String mediaParams,
                       String placementId, int adPosition, double ecpm, String adPlatform, boolean isBid,
                       long requestTime) {
        AdLogger.d(LOG_TAG, StringDecoder.decode("") + sourceSessionId + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + adPosition +
                StringDecoder.decode("") + mediaParams + StringDecoder.decode("") + placementId + StringDecoder.decode("") + adPlatform +
                StringDecoder.decode("") + fromCache + StringDecoder.decode("") + sessionId + StringDecoder.decode("") + isBid + StringDecoder.decode("") + requestTime);
        // A bid lacking either id is dropped before the map is read, so it never replaces an
        // existing record.
        if (sourceSessionId == null
                || placementId == null) {
            return;
        }
        BidRecordBean oldRecord = bidRecords.get(adPosition);
        if (oldRecord != null && AdLogger.isDebug()) {
            AdLogger.d(LOG_TAG, StringDecoder.decode("") + JSON.toJSONString(oldRecord));
        }
        // Replaces the stored record when there is none, when it has expired, when the sessionId
        // differs (TextUtils.equals treats two nulls as equal), or when the new ecpm is higher.
        // Example: the same session stored 1.5; a bid of 1.2 or 1.5 keeps it, and 2.0 replaces it.
        if (oldRecord == null
                || isExpired(oldRecord)
                || !TextUtils.equals(sessionId, oldRecord.sessionId)
                || oldRecord.ecpm < ecpm
        ) {
            oldRecord = new BidRecordBean(sessionId, sourceSessionId, mediaParams, placementId, adPosition, ecpm, adPlatform, isBid, requestTime);
            bidRecords.put(adPosition, oldRecord);
            scheduleSave();
        }
    }

    /**
     * 读取当前坑位的竞价信息
     */
    public ArrayMap<String, String> getBidInfo(int adPosition, boolean canBeShow) {
        // Returns null when the position has no record or its record has expired.
        BidRecordBean bidRecordBean = bidRecords.get(adPosition);
        ArrayMap<String, String> bidInfo = null;
        if (bidRecordBean != null) {
            if (!isExpired(bidRecordBean)) {
                bidInfo = new ArrayMap<>();
                if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    bidInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    bidInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    bidInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else if (StringDecoder.decode("").equals(bidRecordBean.sourceType)) {
                    bidInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    bidInfo.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // Price in hundredths, truncated toward zero: ecpm 1.2 plus commission 0.3 gives
                // 1.5 * 100 = 150, sent as "150".
                bidInfo.put(StringDecoder.decode(""), "" + (int) ((bidRecordBean.ecpm + AdConfigManager.getInstance().getCommission().doubleValue()) * 100.0D));
                bidInfo.put(StringDecoder.decode(""), canBeShow ? StringDecoder.decode("") : StringDecoder.decode(""));
                bidInfo.put(StringDecoder.decode(""), bidRecordBean.isShowed ? StringDecoder.decode("") : StringDecoder.decode(""));
            } else {
                // Deletes the expired record now, so later calls skip it and the stored copy drops
                // it on the next save.
                bidRecords.remove(adPosition);
                scheduleSave();
            }
        }
        return bidInfo;
    }

    private boolean isExpired(BidRecordBean bidRecord) {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. A record exactly that old is still valid; one
        // millisecond more expires it.
        return System.currentTimeMillis() - bidRecord.requestTime > 24 * 60 * 60 * 1000;
    }

    private BidRecordCache() {
        loadRecords();
    }

    private void scheduleSave() {
        // Each change queues its own full save, so several quick changes write the map several
        // times.
        TaskRunner.execute(this::saveRecords);
    }

    private void saveRecords() {
        String json = JSON.toJSONString(this.bidRecords);
        AdLogger.d(LOG_TAG, StringDecoder.decode("") + json);
        this.storage.encode(STORAGE_KEY, json);
    }

    private void loadRecords() {
        String json = this.storage.decodeString(STORAGE_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            AdLogger.d(LOG_TAG, StringDecoder.decode("") + json);
            // Entries read back are merged into the map with putAll; invalid JSON is left to
            // fastjson's parse behavior.
            Map<Integer, BidRecordBean> oldRecords = JSON.parseObject(json, new TypeReference<Map<Integer, BidRecordBean>>() {});
            if (oldRecords != null && !oldRecords.isEmpty()) {
                this.bidRecords.putAll(oldRecords);
            }
        }
    }
}
