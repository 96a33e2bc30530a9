package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

/** Stored ad switch and ad display index (SiteIndex) with its pages, kept in MMKV. */
public class AdConfigRepository {

    private static final String STORE_ID = "ad_config_repository";
    private static final String KEY_ENABLED = "ad_enabled";
    private static final String KEY_SITE_INDEX = "site_index";

    private static MMKV store() {
        return KeyValueCache.getMmkv(STORE_ID);
    }

    public static boolean isEnabled() {
        return store().decodeBool(KEY_ENABLED, true);
    }

    public static SiteIndex getSiteIndex() {
        String json = store().decodeString(KEY_SITE_INDEX, null);
        return json == null ? null : JSON.parseObject(json, SiteIndex.class);
    }

    public static void saveSiteIndex(SiteIndex index) {
        store().encode(KEY_SITE_INDEX, JSON.toJSONString(index));
    }

    /** Adds the page to the stored index. */
    public static void savePage(SiteIndex.Page page) {
        SiteIndex index = getSiteIndex();
        if (index == null) {
            index = new SiteIndex();
        }
        if (index.drafts == null) {
            index.drafts = new java.util.ArrayList<>();
        }
        index.drafts.add(page);
        saveSiteIndex(index);
    }

    /** Replaces the stored page of the same path (adds it when there is none). */
    public static void updatePage(SiteIndex.Page page) {
        SiteIndex index = getSiteIndex();
        if (index != null && index.drafts != null) {
            for (int i = 0; i < index.drafts.size(); i++) {
                SiteIndex.Page old = index.drafts.get(i);
                if (old.getPath() != null && old.getPath().equals(page.getPath())) {
                    index.drafts.set(i, page);
                    saveSiteIndex(index);
                    return;
                }
            }
        }
        savePage(page);
    }
}
