package unnamed;

import com.alibaba.fastjson.JSON;

/**
 * The text of a {@link SiteIndex} for the ad log.
 */
public final class SiteIndexFormatter {

    private SiteIndexFormatter() {
    }

    public static String format(SiteIndex siteIndex) {
        return JSON.toJSONString(siteIndex);
    }
}
