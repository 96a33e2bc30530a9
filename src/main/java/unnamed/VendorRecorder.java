package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Keeps the ad vendor the last ad loading configuration named (ad type, position, source, extra
 * information) in the app's key-value store.
 */
public final class VendorRecorder {

    private static final String STORE_ID = "ad_vendor";

    private VendorRecorder() {
    }

    public static void record(String adType, String positionName, String sourceName, String extraInfo) {
        MMKV store = KeyValueCache.getMmkv(STORE_ID);
        store.encode("ad_type", adType == null ? "" : adType);
        store.encode("position_name", positionName == null ? "" : positionName);
        store.encode("source_name", sourceName == null ? "" : sourceName);
        store.encode("extra_info", extraInfo == null ? "" : extraInfo);
    }
}
