/*
 * Runs a server-to-server bid for this ad loader through KsAdSDK and then reports the outcome.
 * startBidding gets a bid token for the scene from buildScene and sends it through KuaiShouBidder.
 * On success, the first bid is rewritten, stored as JSON in bidResponse and passed to
 * updateBidInfo, and a later buildScene attaches it to the scene. Every failure goes through
 * dispatchReport, which moves on to the next loader, records the failure and calls onBiddingEnd to
 * send the extraTag report. onAdExpired sends a separate price report built from the positionId
 * template.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract loader: subclasses supply the concrete ad type, while this class keeps the shared
 * bidding and reporting state in bidResponse, statBean, currentPrice and topPrice.
 */
public abstract class KuaiShouBidAd extends AbstractPriceAdLoader {

    /**
     * Holds the JSON form of the rebuilt winning response, written by handleBidResponse and read
     * by buildScene; while it is null or empty the scene is built without a bid response.
     */
    public String bidResponse;

    public KuaiShouBidAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String logTag) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, logTag);
    }

    @Override
    public boolean checkReady() {
            // isBidding returns true in this class, so readiness holds unless a subclass overrides
            // it.
            return isBidding();
    }

    public void runWhenReady(Runnable runnable) {
        // Without a load manager the runnable is never run; the chain moves to the next loader and
        // a failure message is recorded instead.
        if (KsAdSDK.getLoadManager() == null) {
            loadNext();
            setLoadFailMessage(StringDecoder.decode(""));
            return;
        }
        runnable.run();
    }

    public KsScene.Builder buildScene() {
        // Long.parseLong throws NumberFormatException if sceneAdId is not numeric, and that
        // exception is not caught here.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(sceneAdId));
        Map<String, String> customData = new HashMap<>();
        customData.put(StringDecoder.decode(""), getUserId());
        customData.put(StringDecoder.decode(""), getMediaExtra());
        builder.rewardCallbackExtraData(customData);
        //Set the bid result for bidding load.
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    @Override
    public void onBiddingEnd() {
        // Nothing is reported when extraTag is null, so extraTag is the on/off switch for this
        // report.
        if (extraTag != null) {
            AdLoader loader = lastLoader;
            // The token comes from the last loader's container and falls back to an empty string
            // when no loader ran.
            String token = loader != null ? loader.getAdContainer().getToken() : "";
            int status = getTokenStatus(token);
            String des = StringDecoder.decode("");
            // Only status 2 gets a description; every other status keeps the default text.
            if (status == 2) {
                des = describeToken(token);
            }
            // extraTag works as a template, and its three placeholders are filled with the current
            // price, the token status and the description.
            String extraReport = extraTag.replace(StringDecoder.decode(""), String.valueOf(currentPrice)).replace(StringDecoder.decode(""), String.valueOf(status)).replace(StringDecoder.decode(""), des);
            AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + extraTag);
            AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + currentPrice + StringDecoder.decode("") + status + StringDecoder.decode("") + des);
            AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + extraReport);
            ((ObservableHelper) ObservableHelper.of(AppSdk.getApplication())
                    .setSource(extraReport)
                    .onSuccess(response -> onResultReported(response))
                    .onError(e -> logVolleyError(e))
                    .build())
                    .execute();
        }
    }

    @Override
    public void startBidding() {
        if (isBidding()) {
            String token = fetchBidToken();
            // An empty token, including the null returned when the SDK has no load manager, ends
            // bidding at once with code 504.
            if (TextUtils.isEmpty(token)) {
                dispatchReport(String.valueOf(504), StringDecoder.decode(""));
                return;
            }
            KuaiShouBidder.getInstance().requestBid(token, sceneAdId, sourceName, new ResultCallback3() {
                @Override
                public void onSuccess(Object response) {
                    handleBidResponse((KuaiShouS2SBiddingBean.Resp) response);
                }

                public void handleBidResponse(KuaiShouS2SBiddingBean.Resp resp) {
                    KuaiShouS2SBiddingBean.KsOriginResponse ksOriginResponse = resp.getKsOriginResponse();
                    String code = String.valueOf(ksOriginResponse.getResult());
                    String errorMsg = ksOriginResponse.getErrorMsg();
                    List<KuaiShouS2SBiddingBean.AdBids> adBidsList = ksOriginResponse.getAdBidsList();
                    // A bid counts only when the result is 1 and at least one bid exists, and only
                    // the first bid is used.
                    if (ksOriginResponse.getResult() == 1 && !adBidsList.isEmpty()) {
                        KuaiShouS2SBiddingBean.AdBids adBids = adBidsList.get(0);
                        if (!TextUtils.isEmpty(String.valueOf(adBids.getBidEcpm()))) {
                            String winNoticeUrl = adBids.getWinNoticeUrl();
                            // The ecpm is later divided by 100 for updateBidInfo, so 1234 becomes
                            // 12.34; the same raw value also fills the win notice URL placeholder.
                            long goodPrise = adBids.getEcpm();
                            if (!TextUtils.isEmpty(winNoticeUrl)) {
                                winNoticeUrl = winNoticeUrl.replace(StringDecoder.decode(""), String.valueOf(goodPrise));
                            }
                            try {
                                // The message is copied through toBuilder with bid 0 rewritten to
                                // carry the ecpm as its bid price and the filled URL. Any
                                // exception here or while printing the JSON falls through to the
                                // failure path with code 512.
                                KuaiShouS2SBiddingBean.KsOriginResponse originResponse = ksOriginResponse.toBuilder().setAdBids(0, ksOriginResponse.getAdBids(0).toBuilder().setBidEcpm(goodPrise).setWinNoticeUrl(winNoticeUrl).build()).build();
                                bidResponse = JsonFormat.printToString(originResponse);
                                reportBidResult(KuaiShouBidAd.this, bidResponse, adBids.getEcpm() / 100.0, winNoticeUrl, adBids.getLossNoticeUrl());
                                return;
                            } catch (Exception e) {
                                code = String.valueOf(512);
                                errorMsg = StringDecoder.decode("");
                            }
                        }
                    }
                    //竞价失败
                    if (TextUtils.isEmpty(code)) {
                        code = String.valueOf(512);
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = StringDecoder.decode("");
                    }
                    reportFailure(KuaiShouBidAd.this, code, errorMsg);
                }

                @Override
                public void onFail(String message) {
                    // Transport failures of the bid request are reported as code 510, with the
                    // bidder's message.
                    reportFailure(KuaiShouBidAd.this, String.valueOf(510), message);
                }
            });
        } else {
            stateBidding();
        }
    }

    /**
     * Static forwarders let the anonymous callback reach the instance's private reporting methods.
     */
    public static void reportFailure(KuaiShouBidAd ad, String s, String msg) {
        ad.dispatchReport(s, msg);

    }

    public static void reportBidResult(KuaiShouBidAd ad, String s, Double v, String winNoticeUrl, String s1) {
        ad.updateBidInfo(s, v, winNoticeUrl, s1);

    }

    /**
     * Copies a single entry's toString into statBean; a null map or a missing key leaves the extra
     * unchanged.
     */
    public void setExtras(Map<String, Object> extCb) {
        if (extCb != null) {
            Object data = extCb.get(StringDecoder.decode(""));
            if (data != null) {
                statBean.setExtra(data.toString());
            }
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }


    @Override
    public int calcTopPrice() {
        // floor(1 + 5 * r) with r in [0, 1) gives a whole number from 1 to 5.
        final double random = Math.floor(1 + 5 * Math.random());
        // Example: ecpm 3.50 and random 2 give 3.48, times 100 is 348; intValue drops any
        // fraction, and the result is clamped at 0 for small prices.
        BigDecimal multiply = BigDecimal.valueOf(getEcpm() - 0.01 * random)   // 基础价格减去随机数乘0.01
                .multiply(BigDecimal.valueOf(100));//乘100，得到分
        return Math.max(0, multiply.intValue());//取大值分
    }


    @Override
    public void fetchAdMeta() {
        AdInfo adInfo;
        try {
            // Any Throwable is caught, including a ClassCastException when the object is not an
            // AdInfo, and metadata is then skipped.
            adInfo = (AdInfo) loadAdObject();
        } catch (Throwable e) {
            e.printStackTrace();
            AdLogger.e(null, StringDecoder.decode(""));
            return;
        }
        if (adInfo == null) return;
        if (adInfo.adBaseInfo != null) {
            // When an app name exists, the app, corporation and package names are recorded;
            // otherwise only the product name is used as the app name.
            if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
                statBean.setAppName(adInfo.adBaseInfo.appName);
                statBean.setCorporationName(adInfo.adBaseInfo.corporationName);
                statBean.setPackageName(adInfo.adBaseInfo.appPackageName);
            } else {
                statBean.setAppName(adInfo.adBaseInfo.productName);
            }
            statBean.setDescription(adInfo.adBaseInfo.adDescription);
        }
    }

    @Override
    public void onAdExpired() {
        // positionId serves as the report template; its two placeholders receive the base ecpm and
        // topPrice.
        if (positionId != null) {
            double basePrice = getEcpm();
            String param = positionId.replace(StringDecoder.decode(""), String.valueOf(basePrice)).replace(StringDecoder.decode(""), String.valueOf(topPrice));
            AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + basePrice + StringDecoder.decode("") + topPrice + param);
            ((ObservableHelper) ObservableHelper.of(AppSdk.getApplication())
                    .setSource(param)
                    .onSuccess(response -> onPriceReported(response))
                    .onError(e -> handleVolleyError(e))
                    .build())
                    .execute();
        }

    }

    /**
     * Response and error callbacks only log, so a failed report never affects loading.
     */
    private void handleVolleyError(VolleyError e) {
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onResultReported(String response) {
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void onPriceReported(String response) {
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Returns 1 for one fixed token value and 2 for every other token.
     */
    private int getTokenStatus(String token) {
        if (StringDecoder.decode("").equals(token)) {
            return 1;
        }
        return 2;
    }

    /**
     * Maps three fixed token values to fixed descriptions, with a default for anything else.
     */
    private String describeToken(String token) {
        if (StringDecoder.decode("").equals(token)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(token)) {
            return StringDecoder.decode("");
        }
        if (StringDecoder.decode("").equals(token)) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    private String fetchBidToken() {
        String token;
        if (KsAdSDK.getLoadManager() == null) {
            token = null;
        } else {
            // The token request uses a freshly built scene, so whatever bidResponse holds at that
            // moment goes into it.
            token = KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
        }
        return token;
    }

    private void dispatchReport(String s, String s1) {
        // Failure handling runs as a task on TaskRunner rather than directly inside the bid
        // callback.
        TaskRunner.execute(() -> runWithTiming(s, s1));
    }

    private void logVolleyError(VolleyError e) {
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void runWithTiming(String s, String s1) {
        // Once the loader has finished, late failures are ignored, so the next loader is not
        // started twice.
        if (finished) {
            return;
        }
            loadNext();
            // The failure message is the code and the message joined by a fixed separator, and
            // onBiddingEnd then sends the extraTag report.
            setLoadFailMessage(s + StringDecoder.decode("") + s1);
            onBiddingEnd();
    }
}
