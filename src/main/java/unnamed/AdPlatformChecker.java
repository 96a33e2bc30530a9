/*
 * Filters ad position items by whether their ad platform has been switched off in a key-value
 * store. checkPlatform reads the item's platform, asks isPlatformDisabled, and when the platform
 * is disabled writes a block of debug log lines naming the platform and the ad id. It then returns
 * the flag. The store lookup upper-cases the platform name and defaults to enabled, so a platform
 * counts as disabled only when a false is stored for it.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class AdPlatformChecker implements AdItemFilter {

    /**
     * 日志标记。公共变量。
     */
    public static final String LOG_TAG = StringDecoder.decode("");

    /**
     * 判断平台是否被禁用。
     *
     * @param platform 平台。
     * @return 平台是否被禁用。
     */
    private boolean isPlatformDisabled(String platform) {
        long millis = System.currentTimeMillis();
        try {
            // A null or empty platform is never reported as disabled, and the store is not
            // consulted for it.
            if (TextUtils.isEmpty(platform)) {
                return false;
            }
            // 默认为 true
            boolean isEnabled = KeyValueCache.getMmkv(StringDecoder.decode("")).decodeBool(platform.toUpperCase(), true);
            return !isEnabled;
        } finally {
            long duration = System.currentTimeMillis() - millis;
            // The finally block runs on every return path; the elapsed time is printed only when
            // it exceeds a fixed threshold.
            if (duration > 1734509991609L) {
                System.out.println(duration + "");
            }
        }
    }

    @Override
    public boolean checkPlatform(PositionConfigBean.PositionConfigItem itemConfig) {
        long millis = System.currentTimeMillis();
        try {
            // The platform is passed on unchecked; isPlatformDisabled treats null or empty as
            // enabled.
            String platform = itemConfig.getAdPlatform();
            boolean isDisabled = isPlatformDisabled(platform);
            if (isDisabled) {
                AdLogger.d(LOG_TAG, StringDecoder.decode(""));
                AdLogger.d(LOG_TAG, StringDecoder.decode(""));
                AdLogger.d(LOG_TAG, StringDecoder.decode("") + platform + StringDecoder.decode("") + itemConfig.getAdId());
                AdLogger.d(LOG_TAG, StringDecoder.decode(""));
                AdLogger.d(LOG_TAG, StringDecoder.decode(""));
            }
            return isDisabled;
        } finally {
            long duration = System.currentTimeMillis() - millis;
            if (duration > 1734509991609L) {
                System.out.println(duration + "");
            }
        }
    }
}
