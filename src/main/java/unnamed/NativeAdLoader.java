/*
 * Loads one native ad through the TTAdNative SDK and reports the outcome to the shared AdListener.
 * getBiddingToken and loadAd both build their slot with buildAdSlot5, so the token and the request
 * carry the same code id, image size and bid. A successful load keeps the first ad, wraps it in
 * CsjNativeAdData and notifies the listener; an error or empty list moves on with loadNext.
 * destroy releases the SDK ad before the parent's cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class NativeAdLoader extends CsjBiddingAd {

    /**
     * Stays null until onNativeAdLoad succeeds, which is why destroy checks it.
     */
    private TTNativeAd nativeAd;

    public NativeAdLoader(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem item, AdListener adListener, AdContainer adConfig, String bidId) {
        super(context, adRequest, item, adListener, adConfig, bidId);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.destroy();
    }

    @Override
    public String getBiddingToken() {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        return ttAdManager.getBiddingToken(buildAdSlot5(), false, 2);
    }

    @Override
    public void loadAd() {
        TTAdNative mTTAdNative = createAdNative2();
        AdSlot adSlot = buildAdSlot5();
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                loadNext();
                setLoadFailMessage(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null or empty list is handled like an SDK error: advance to the next source,
                // then record the failure.
                if (list == null || list.isEmpty()) {
                    loadNext();
                    setLoadFailMessage(StringDecoder.decode(""));
                    return;
                }
                // Only the first ad is used, matching the slot's ad count of 1.
                nativeAd = list.get(0);
                handleResultMap(nativeAd.getMediaExtraInfo());
                adWrapper = new CsjNativeAdData(nativeAd, adListener, NativeAdLoader.this);
                AdLogger.d(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Nothing is rendered here; this only calls markShown with 2.
        markShown(2);
    }

    /**
     * Walks two fields by reflection from the stored ad, then invokes a method on the inner
     * object; reflection failures and a non-JSONObject result surface as Throwables to callers
     * such as loadAdObject.
     */
    public JSONObject getMediaExtras() throws Throwable {
        // 反射支持扩展参数
        Object outer = ReflectUtils.reflect(nativeAd).field(StringDecoder.decode("")).get();
        Object inner = ReflectUtils.reflect(outer).field(StringDecoder.decode("")).get();
        Object result = ReflectUtils.reflect(inner).method(StringDecoder.decode("")).get();
        return (JSONObject) result;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        return getMediaExtras();
    }

    private AdSlot buildAdSlot5() {
        int width = 600;
        int height = 257;
        AdSlot.Builder adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setNativeAdType(2)
                .setAdCount(1);
        // A bid payload is attached only when adm is non-empty; applyAdSlotExtras runs last, after
        // all fixed settings.
        if (!TextUtils.isEmpty(adm)) {
            adSlot.withBid(adm);
        }
        applyAdSlotExtras(adSlot);
        return adSlot.build();
    }
}
