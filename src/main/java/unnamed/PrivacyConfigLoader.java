/*
 * Stores one category's privacy text, but only while consent has not yet been given. If consent is
 * already given or categoryIn is empty, cacheCategoryConfig returns without doing anything.
 * Otherwise it queues a task on BackgroundExecutor. The task reads a JSON asset as a list of
 * PrivacyConfigBean and, for the first bean whose categoryIn matches, formats its categoryOut and
 * content into one string. It then writes that string into an MMKV store.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

public class PrivacyConfigLoader {

    public static void cacheCategoryConfig(String categoryIn) {
        long time = System.currentTimeMillis();
        // Only these two checks run on the caller's thread; reading and parsing the asset are
        // deferred to BackgroundExecutor.execute.
        if (!ConsentManager.getInstance().isAgreed() && !TextUtils.isEmpty(categoryIn)) {
            BackgroundExecutor.execute(() -> {
                long backTime = System.currentTimeMillis();
                String privacyJSON = ResourceUtils.readAssets2String(StringDecoder.decode(""));
                if (privacyJSON != null) {
                    try {
                        List<PrivacyConfigBean> privacyConfigBeans = JSON.parseArray(privacyJSON, PrivacyConfigBean.class);
                        for (PrivacyConfigBean privacy : privacyConfigBeans) {
                            if (privacy != null) {
                                // categoryIn is the receiver, so a bean with a null categoryIn
                                // just fails to match. Null beans in the list are skipped.
                                if (categoryIn.equals(privacy.categoryIn)) {
                                    String versionCategoryConfig = String.format(StringDecoder.decode(""), privacy.categoryOut, privacy.content);
                                    KeyValueCache.getMmkv(StringDecoder.decode("")).encode(StringDecoder.decode(""), versionCategoryConfig);
                                    // Only the first matching bean is stored; later entries for
                                    // the same category are ignored.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse or storage exception is printed and ends the task, so nothing is
                        // stored.
                        e.printStackTrace();
                    }
                }
                long backTimeout = System.currentTimeMillis() - backTime;
                if (backTimeout > 1734509991856L) {
                    System.out.println(backTimeout + "");
                }
            });
        }
        long timeout = System.currentTimeMillis() - time;
        if (timeout > 1734509991856L) {
            System.out.println(timeout + "");
        }
    }
}
