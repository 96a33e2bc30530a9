/*
 * Plain fields that fastjson writes under the names of their JSONField annotations, so the Java
 * names may differ from the wire names (deviceIp goes out as ip). The nested static classes give
 * the JSON its nesting: a list of impressions, the app, the device with its geo and ext objects,
 * and the SDK info. With fastjson's default settings, object fields left null are not written,
 * while int and boolean fields are always written, as 0 or false when unset.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/** The JSON bid request {@link GdtBidder} sends to the GDT server-to-server bidding (OpenRTB fields). */
public class BidRequest {
    @JSONField(name = "id")
    public String id;

    /**
     * A list, so it becomes a JSON array of impression objects.
     */
    @JSONField(name = "imp")
    public List<BidImp> imps;

    @JSONField(name = "app")
    public BidApp app;

    @JSONField(name = "device")
    public BidDevice device;

    @JSONField(name = "sdk_info")
    public SdkInfo sdkInfo;

    public static class BidImp {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "bidfloorcur")
        public String bidFloorCur;

        @JSONField(name = "placement_id")
        public String placementId;

        @JSONField(name = "size")
        public ImpSize impSize;

        public static class ImpSize {
            @JSONField(name = "w")
            public int width;

            @JSONField(name = "h")
            public int height;
        }
    }

    public static class BidApp {
        @JSONField(name = "id")
        public String id;

        @JSONField(name = "bundle")
        public String bundle;

        @JSONField(name = "name")
        public String name;
    }

    public static class BidDevice {
        @JSONField(name = "ua")
        public String ua;

        /**
         * The device's screen size, written as w and h like ImpSize.
         */
        @JSONField(name = "w")
        public int width;

        @JSONField(name = "h")
        public int height;

        @JSONField(name = "connectiontype")
        public int connectionType;

        @JSONField(name = "ifa")
        public String ifa;

        @JSONField(name = "imei")
        public String imei;

        @JSONField(name = "ip")
        public String deviceIp;

        @JSONField(name = "geo")
        public BidGeo geo;

        @JSONField(name = "make")
        public String make;

        @JSONField(name = "model")
        public String model;

        @JSONField(name = "os")
        public String os;

        @JSONField(name = "osv")
        public String osv;

        @JSONField(name = "devicetype")
        public String deviceType;

        @JSONField(name = "language")
        public String language;

        @JSONField(name = "ext")
        public DeviceExt ext;

        public static class BidGeo {
            @JSONField(name = "country")
            public String country;
        }

        /**
         * The Android identifiers travel inside this ext object rather than as top-level device
         * fields.
         */
        public static class DeviceExt {
            @JSONField(name = "oaid")
            public String oaid;

            @JSONField(name = "android_id")
            public String androidId;
        }
    }

    public static class SdkInfo {
        @JSONField(name = "id")
        public String id;

        /**
         * A primitive, so the JSON carries false when this is never set.
         */
        @JSONField(name = "target_app_installed")
        public boolean targetAppInstalled;

        @JSONField(name = "sdk_version")
        public String sdkVersion;

        /**
         * Shares its name with the outer sdk_info field, but holds text; the JSON therefore has
         * sdk_info.sdk_info.
         */
        @JSONField(name = "sdk_info")
        public String sdkInfo;
    }
}
