/*
 * Runs a server-to-server bid for a TTAdSdk ad slot and turns its outcome into either a won bid or
 * a failed load. startBidding asks BiddingManager for a bid within timeout; a successful response
 * is handled on TaskRunner, which stores the bid markup in adm and reports price and notice URLs
 * through updateBidInfo, while any failure goes through runLoadTimed, loadAsync and doLoad to move
 * on to the next loader. buildAdSlot later feeds adm, loadStarted, primeRit and adloadSeq into the
 * AdSlot, so those fields must be set before it is called. Separate hooks send tracking URLs on
 * impression, expiry and bidding end, and fill statBean with ad metadata.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;
import com.talratra.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply the concrete ad format; this class keeps the bidding flow, slot building and
 * reporting shared by all of them.
 */
public abstract class CsjBiddingAd extends AbstractPriceAdLoader {

    /**
     * When true, buildAdSlot asks the slot builder for render control; nothing in this class sets
     * it.
     */
    public boolean loadStarted;

    /**
     * Bid markup from the latest bid response, written on every response, including failed ones; a
     * non-empty value makes buildAdSlot attach it to the slot with withBid.
     */
    public String adm;

    /** The prime RIT and load sequence given to the slot when the settings ask for them (AdSettings). */
    public String primeRit;

    /**
     * Passed to the slot only together with primeRit, and only when AdSettings enables it; left at
     * 0 otherwise.
     */
    public int adloadSeq;

    /** How long the server-to-server bid may take (ms). */
    public long timeout = 2000L;

    /**
     * Holds no state of its own beyond the field defaults; every argument goes to the superclass.
     */
    public CsjBiddingAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigBean, AdListener adListener, AdContainer adContainer, String reportKey) {
        super(context, adRequest, positionConfigBean, adListener, adContainer, reportKey);
    }

    /**
     * Runs the superclass impression handling first, then reads positionId as a JSON array of URL
     * strings and sends one request per URL. When parsing yields null, no extra request is made.
     * Each request is fire-and-forget: its response and error handlers only log.
     */
    @Override
    public void sendImpressionUrls() {
        long startMethodTime = System.currentTimeMillis();
        super.sendImpressionUrls();
        List<String> sendUrls = JSON.parseArray(positionId, String.class);
        if (sendUrls != null) {
            for (String sendUrl : sendUrls) {
                // Swaps one fixed token in each URL for another before it is sent; other URLs pass
                // through unchanged.
                String finalUrl = sendUrl.replace(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + finalUrl);
                ObservableHelper
                        .of(AppSdk.getApplication())
                        .from(finalUrl)
                        .map(this::onBidUrlResponse)
                        .onError(this::logBidError)
                        .build().execute();
            }
        }
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * The response body is ignored; a reply only produces a debug log line.
     */
    private void onBidUrlResponse(String response) {
        long startMethodTime = System.currentTimeMillis();
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Only logs that the impression request failed; nothing is retried and the error details are
     * not used.
     */
    private void logBidError(VolleyError error) {
        long startMethodTime = System.currentTimeMillis();
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Reads one keyed value out of the SDK ad object through Logger3.read and returns it as a
     * JSONObject, or null when the read returns null. A non-null value that is not a JSONObject
     * fails the cast with ClassCastException, and anything thrown by the read propagates to the
     * caller; fetchAdMeta catches both. The logged time covers only the read itself.
     */
    public JSONObject parseJsonObject(Object realObject) throws Throwable {
        long startMethodTime = System.currentTimeMillis();
        long start = System.currentTimeMillis();
        Object invokeResult = Logger3.read(StringDecoder.decode(""), realObject);
        long end = System.currentTimeMillis();
        JSONObject resultJson = invokeResult != null ? (JSONObject) invokeResult : null;
        AdLogger.d(logTag,
                StringDecoder.decode("") + StringDecoder.decode(invokeResult != null ? "" : "") + StringDecoder.decode("") + (end - start) + StringDecoder.decode(""));
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
        return resultJson;
    }

    /**
     * Logs the load state and bidStatus before delegating, so the log shows the state as it was
     * before the refresh.
     */
    @Override
    public void refreshState() {
        long startMethodTime = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode("") + getLoadState() + StringDecoder.decode("") + bidStatus + StringDecoder.decode(""));
        super.refreshState();
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Adds the prime RIT and load sequence to the builder only when AdSettings enables them;
     * otherwise the builder is left as it is and only the skip is logged. buildAdSlot calls this
     * before withBid, so bid markup is attached after these extras.
     */
    public void applyAdSlotExtras(AdSlot.Builder adSlotBuilder) {
        long startMethodTime = System.currentTimeMillis();
        if (AdSettings.getInstance().isPrimeRitEnabled()) {
            AdLogger.i(logTag,
                    StringDecoder.decode("") + posId + StringDecoder.decode("")
                            + primeRit + StringDecoder.decode("") + adloadSeq);
            adSlotBuilder.setPrimeRit(primeRit).setAdloadSeq(adloadSeq);
        } else {
            AdLogger.i(logTag, StringDecoder.decode("") + posId
                    + StringDecoder.decode(""));
        }
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Collects metadata about the loaded ad into statBean. The outer JSON comes from the ad
     * object; when it has one key, that key's string value is parsed as a second JSON object and
     * two more outer values are copied into it, and the finally block then copies five fields from
     * that inner object into statBean. Errors never escape this method.
     */
    @Override
    public void fetchAdMeta() {
        long startMethodTime = System.currentTimeMillis();
        JSONObject jsonObject = null;
        JSONObject jsonObject2 = null;
        try {
            jsonObject2 = (JSONObject) parseJsonObject(loadAdObject());
            // A missing key or a null outer object leaves jsonObject null, so the finally block
            // skips the five copies.
            if (jsonObject2 != null && jsonObject2.has(StringDecoder.decode(""))) {
                jsonObject = new JSONObject(jsonObject2.optString(StringDecoder.decode(""),
                        StringDecoder.decode("")));
                jsonObject.put(StringDecoder.decode(""),
                        jsonObject2.optString(StringDecoder.decode(""), null));
                jsonObject.put(StringDecoder.decode(""),
                        jsonObject2.optString(StringDecoder.decode(""), null));
            }
        } catch (Throwable th) {
            // getAdObject returns null in this class, so the region is only recorded when a
            // subclass overrides it.
            AdLogger.e(null, StringDecoder.decode(""));
            if (getAdObject() != null) {
                statBean.setRegion(getAdObject().getClass().getName());
            }
        } finally {
            // Because this runs in finally, an inner object that failed partway through the puts
            // is still copied, with whatever fields it already had.
            if (jsonObject != null) {
                statBean.setAuthor2(jsonObject.optString(StringDecoder.decode(""), null));
                statBean.setSubtitle2(jsonObject.optString(StringDecoder.decode(""), null));
                statBean.setMimeType(jsonObject.optString(StringDecoder.decode(""), null));
                statBean.setSubtitle(jsonObject.optString(StringDecoder.decode(""), null));
                statBean.setDescription(jsonObject.optString(StringDecoder.decode(""), null));
            }
            // When the outer JSON was read but statBean has no code, subtitle2 is overwritten with
            // description4, replacing any value copied from the inner object just above.
            if (jsonObject2 != null
                    && TextUtils.isEmpty(statBean.getCode())) {
                statBean.setSubtitle2(statBean.getDescription4());
            }
        }
        // Kept in its own try so that a missing or failing SDK manager leaves the plugin version
        // unset instead of ending the method.
        try {
            statBean.setPluginVersion(com.bytedance.sdk.openadsdk.TTAdSdk.getAdManager().getPluginVersion());
        } catch (Throwable updateReportEntityException) {
        }
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    // Tries three locations in the response JSON in turn and stores the first non-empty value found
    private void updateSubtitleFromJson(JSONObject json) {
        long startMethodTime = System.currentTimeMillis();
        // First location: the key holds JSON text, which is parsed and one field is read from it.
        // optString yields an empty string for a missing key, and parsing empty or malformed text
        // throws JSONException, which falls through to the next location.
        if (json.has(StringDecoder.decode(""))) {
            try {
                String raw = json.optString(StringDecoder.decode(""));
                String value = new JSONObject(raw).optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(value)) {
                    statBean.setSubtitle2(value);
                    long endMethodTime = System.currentTimeMillis();
                    long cost = endMethodTime - startMethodTime;
                    if (cost > 1734509986672L) {
                        System.out.println(cost + "");
                    }
                    return;
                }
            } catch (JSONException e) {
            }
        }
        // Second location: a nested object whose field is JSON text, parsed again, with the value
        // taken from an object inside it; a missing level at any step also falls through.
        if (json.has(StringDecoder.decode(""))) {
            try {
                JSONObject inner = json.optJSONObject(StringDecoder.decode(""));
                if (inner != null) {
                    String raw = inner.optString(StringDecoder.decode(""));
                    JSONObject nested = new JSONObject(raw).optJSONObject(StringDecoder.decode(""));
                    if (nested != null) {
                        String value = nested.optString(StringDecoder.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            statBean.setSubtitle2(value);
                            long endMethodTime = System.currentTimeMillis();
                            long cost = endMethodTime - startMethodTime;
                            if (cost > 1734509986672L) {
                                System.out.println(cost + "");
                            }
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        // Last location: a plain string at the top level. If this is empty too, subtitle2 keeps
        // its previous value.
        try {
            String value = json.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(value)) {
                statBean.setSubtitle2(value);
                long endMethodTime = System.currentTimeMillis();
                long cost = endMethodTime - startMethodTime;
                if (cost > 1734509986672L) {
                    System.out.println(cost + "");
                }
                return;
            }
        } catch (Exception e) {
        }
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Builds the slot for one ad, filling it in this order: base settings with screen-sized
     * images, the optional prime RIT extras, render control, bid markup, and for splash ads a
     * resize to the container. Image sizes are in pixels while express view sizes are in dp; for
     * example, a 1080 px wide screen at density 3.0 gives 360 dp.
     */
    public AdSlot buildAdSlot() {
        long startMethodTime = System.currentTimeMillis();
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(width),
                        SizeUtils.px2dp(height))
                .setUserID(getUserId())
                .setMediaExtra(getMediaExtra())
                .setOrientation(1);
        // Must run before build so the extras end up in the slot.
        applyAdSlotExtras(builder);
        if (loadStarted) {
            builder.supportRenderControl();
        }
        // Only a stored bid is attached; with an empty adm the slot is built without bid markup.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Splash ads prefer the real container size so the creative matches the view it is shown
        // in.
        if (getAdSourceType() == AdSourceType.SPLASH && adContainer != null) {
            ViewGroup container = adContainer.getContainerView();
            if (container != null) {
                int cw = container.getWidth();
                int ch = container.getHeight();
                // A container that has not been laid out yet reports zero width or height, so the
                // screen size is used instead, which is the same size the builder already has.
                if (cw > 0 && ch > 0) {
                    builder.setImageAcceptedSize(cw, ch);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(cw),
                            SizeUtils.px2dp(ch));
                } else {
                    builder.setImageAcceptedSize(width, height);
                    builder.setExpressViewAcceptedSize(SizeUtils.px2dp(width),
                            SizeUtils.px2dp(height));
                }
            }
        }
        AdSlot result = builder.build();
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Starts the bid only when the loader is available; otherwise control goes to stateBidding. An
     * empty position id fails at once with code 504 without any network call. Otherwise
     * BiddingManager gets the id, the timeout and the bidding token, and the callback below
     * decides between a win and a failure.
     */
    @Override
    public void startBidding() {
        long startMethodTime = System.currentTimeMillis();
        if (!isAvailable()) {
            stateBidding();
        } else {
            // This local shadows the posId field, but getPosId returns that same field, so both
            // arguments to requestBid carry one value.
            String posId = getPosId();
            if (TextUtils.isEmpty(posId)) {
                loadAsync(String.valueOf(504),
                        StringDecoder.decode(""));
            } else {
                BiddingManager.getInstance().requestBid(getPosId(), timeout, posId,
                        getBiddingToken(), new ResultCallback3() {
                            @Override
                            public void onSuccess(Object data) {
                                long startMethodTime = System.currentTimeMillis();
                                postBidResponse((CSJS2SBiddingBean.Resp) data);
                                long endMethodTime = System.currentTimeMillis();
                                long cost = endMethodTime - startMethodTime;
                                if (cost > 1734509986671L) {
                                    System.out.println(cost
                                            + "");
                                }
                            }

                            @Override
                            public void onFail(String error) {
                                long startMethodTime2 = System.currentTimeMillis();
                                String errorMsg = TextUtils.isEmpty(error) ? StringDecoder.decode("") : error;
                                runLoadTimed(CsjBiddingAd.this, String.valueOf(510),
                                        errorMsg);
                                long endMethodTime2 = System.currentTimeMillis();
                                long cost2 = endMethodTime2 - startMethodTime2;
                                if (cost2 > 1734509986671L) {
                                    System.out.println(cost2
                                            + "");
                                }
                            }

                            // Hands the response to TaskRunner so it is processed outside the
                            // callback.
                            public void postBidResponse(CSJS2SBiddingBean.Resp response) {
                                long startMethodTime3 = System.currentTimeMillis();
                                TaskRunner.execute(() -> handleBidResponse(response));
                                long endMethodTime3 = System.currentTimeMillis();
                                long cost3 = endMethodTime3 - startMethodTime3;
                                if (cost3 > 1734509986671L) {
                                    System.out.println(cost3
                                            + "");
                                }
                            }

                            // A response counts as a win only when its status equals one expected
                            // value and it carries non-empty markup. Any other response, or any
                            // exception while reading the price or reporting the win, ends in
                            // runLoadTimed with the status and description.
                            private void handleBidResponse(CSJS2SBiddingBean.Resp resp) {
                                long startMethodTime4 = System.currentTimeMillis();
                                String status = String.valueOf(resp.getStatusCode());
                                // Code 512 is the fallback status when the status text is empty.
                                String newStatus = TextUtils.isEmpty(status) ? String.valueOf(512) : status;
                                // Assigned before the status check, so even a losing response
                                // replaces adm, and buildAdSlot will then use whatever markup it
                                // carried.
                                adm = resp.getAdm();
                                if (StringDecoder.decode("").equals(newStatus)
                                        && !TextUtils.isEmpty(adm)) {
                                    try {
                                        // The price goes through its text form before parsing;
                                        // text that is not a number throws here and the response
                                        // becomes a 512 failure.
                                        double price = Double.parseDouble(
                                                String.valueOf(resp.getPrice()));
                                        List<String> winUrls = resp.getWinNoticeUrlList();
                                        List<String> fedUrls = resp.getLossNoticeUrlList();
                                        // Win and loss notice lists are passed on as JSON array
                                        // strings, the same form positionId and extraTag are read
                                        // back from elsewhere in this class.
                                        reportBidWin(CsjBiddingAd.this, adm, price,
                                                JSON.toJSONString(winUrls),
                                                JSON.toJSONString(fedUrls));
                                        long endMethodTime4 = System.currentTimeMillis();
                                        long cost4 = endMethodTime4 - startMethodTime4;
                                        if (cost4 > 1734509986671L) {
                                            System.out.println(cost4
                                                    + "");
                                            return;
                                        }
                                        return;
                                    } catch (Exception e) {
                                        // Also covers an exception thrown from updateBidInfo, so a
                                        // win that fails to report is treated as a failed load.
                                        newStatus = String.valueOf(512);
                                    }
                                }
                                String desc = resp.getDesc();
                                runLoadTimed(CsjBiddingAd.this, newStatus,
                                        TextUtils.isEmpty(desc) ? StringDecoder.decode("") : desc);
                                long endMethodTime4 = System.currentTimeMillis();
                                long cost4 = endMethodTime4 - startMethodTime4;
                                if (cost4 > 1734509986671L) {
                                    System.out.println(cost4
                                            + "");
                                }
                            }
                        });
            }
        }
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Static entry the bid callbacks use to send a failure status and description into loadAsync.
     */
    public static void runLoadTimed(CsjBiddingAd csjBiddingAd, String status, String desc) {
        long startMethodTime = System.currentTimeMillis();
        csjBiddingAd.loadAsync(status, desc);
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Defers the failure handling to TaskRunner instead of running doLoad inline.
     */
    private void loadAsync(String status, String desc) {
        long startMethodTime = System.currentTimeMillis();
        TaskRunner.execute(() -> doLoad(status, desc));
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Does nothing once the superclass has marked loading as finished, so a failure that arrives
     * late cannot restart the chain. Otherwise it advances to the next loader, records a fail
     * message made of the status code, a separator and the description, and then runs
     * onBiddingEnd.
     */
    private void doLoad(String str, String str2) {
        long startMethodTime = System.currentTimeMillis();
        if (finished) {
            long endMethodTime = System.currentTimeMillis();
            long cost = endMethodTime - startMethodTime;
            if (cost > 1734509986672L) {
                System.out.println(cost + "");
                return;
            }
            return;
        }
        loadNext();
        setLoadFailMessage(str + StringDecoder.decode("") + str2);
        onBiddingEnd();
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Static entry the bid callback uses to pass the markup, the price and the win and loss URL
     * lists to updateBidInfo.
     */
    public static void reportBidWin(CsjBiddingAd csjBiddingAd, String str, Double d, String str2, String str3) {
        long startMethodTime = System.currentTimeMillis();
        csjBiddingAd.updateBidInfo(str, d, str2, str3);
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986673L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Creates a new TTAdNative on every call, bound to this loader's context.
     */
    public TTAdNative createAdNative2() {
        long startMethodTime = System.currentTimeMillis();
        TTAdNative result = TTAdSdk.getAdManager().createAdNative(context);
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Always reports these ads as cacheable.
     */
    @Override
    public boolean isCacheable() {
        long startMethodTime = System.currentTimeMillis();
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * Returns null here; fetchAdMeta only records the ad object's class when a subclass overrides
     * this method.
     */
    public Object getAdObject() {
        long startMethodTime = System.currentTimeMillis();
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
        return null;
    }

    /**
     * Sends the positionId URLs when the ad expires, but only while the loader is still available.
     * Unlike sendImpressionUrls, the URLs are sent exactly as stored, with no token replaced.
     */
    @Override
    public void onAdExpired() {
        long startMethodTime = System.currentTimeMillis();
        if (positionId != null && isAvailable()) {
            List<String> sendUrls = JSON.parseArray(positionId, String.class);
            if (sendUrls != null) {
                for (String expireUrl : sendUrls) {
                    AdLogger.d(logTag,
                            StringDecoder.decode("") + expireUrl);
                    ObservableHelper
                            .of(AppSdk.getApplication())
                            .from(expireUrl)
                            .map(this::onTrackUrlResponse)
                            .onError(this::logTrackError)
                            .build().execute();
                }
            }
        }
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Only logs a reply to the expiry request; the body is not read.
     */
    private void onTrackUrlResponse(String response) {
        long startMethodTime = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode(""));
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Only logs a failed expiry request; nothing is retried.
     */
    private void logTrackError(VolleyError error) {
        long startMethodTime = System.currentTimeMillis();
        AdLogger.d(logTag, StringDecoder.decode(""));
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Always reports ready; subclasses that need a real check override it.
     */
    @Override
    public boolean checkReady() {
        long startMethodTime = System.currentTimeMillis();
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
        return true;
    }

    /**
     * When the bid ends and extraTag is set, fills in each URL in the extraTag JSON array and
     * sends it. Three tokens are replaced in order: a fixed swap, the current price in its
     * String.valueOf form, and a source name derived from the last loader's ad id.
     */
    @Override
    public void onBiddingEnd() {
        long startMethodTime = System.currentTimeMillis();
        if (extraTag != null && isAvailable()) {
            String sourceName = "";
            // Without a last loader, the source name stays empty and the URLs are still sent.
            if (lastLoader != null) {
                String posId = lastLoader.getConfig().getAdId();
                // 65535 stands for no match, which leaves sourceName empty.
                char c = 65535;
                int hashCode = posId.hashCode();
                // Each branch compares the hash first and then confirms with equals, so a hash
                // collision cannot pick the wrong name; five ids map to cases 0 to 4, and any
                // other id keeps the empty name.
                if (hashCode != 70423) {
                    if (hashCode != 93498907) {
                        if (hashCode != 1202078029) {
                            if (hashCode != -660666483) {
                                if (hashCode == -1818601297 && posId.equals(StringDecoder.decode(""))) {
                                    c = 4;
                                }
                            } else if (posId.equals(StringDecoder.decode(""))) {
                                c = 3;
                            }
                        } else if (posId.equals(StringDecoder.decode(""))) {
                            c = 2;
                        }
                    } else if (posId.equals(StringDecoder.decode(""))) {
                        c = 1;
                    }
                } else if (posId.equals(StringDecoder.decode(""))) {
                    c = 0;
                }
                if (c == 0) {
                    sourceName = StringDecoder.decode("");
                } else if (c == 1) {
                    sourceName = StringDecoder.decode("");
                } else if (c == 2) {
                    sourceName = StringDecoder.decode("");
                } else if (c == 3) {
                    sourceName = StringDecoder.decode("");
                } else if (c == 4) {
                    sourceName = StringDecoder.decode("");
                }
            }
            List<String> sendUrls = JSON.parseArray(extraTag, String.class);
            if (sendUrls != null) {
                for (String sendUrl : sendUrls) {
                    String url = sendUrl.replace(StringDecoder.decode(""),
                                    StringDecoder.decode(""))
                            .replace(StringDecoder.decode(""), String.valueOf(currentPrice))
                            .replace(StringDecoder.decode(""), sourceName);
                    AdLogger.d(logTag + StringDecoder.decode(""),
                            StringDecoder.decode("") + currentPrice + StringDecoder.decode("")
                            + sourceName + StringDecoder.decode("") + url);
                    ObservableHelper
                            .of(AppSdk.getApplication())
                            .from(url)
                            .map(this::logBidUrl)
                            .onError(this::logFetchError)
                            .build()
                            .execute();
                }
            }
        }
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Only logs a failed bidding-end request; nothing is retried.
     */
    private void logFetchError(VolleyError error) {
        long startMethodTime = System.currentTimeMillis();
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Only logs that a bidding-end request was answered; the body is ignored.
     */
    private void logBidUrl(String response) {
        long startMethodTime = System.currentTimeMillis();
        AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode(""));
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

    public String getPosId() { return posId; }

    /**
     * Copies two entries from the result map into statBean, keyword and legacyName, and only when
     * each is a String; other types or missing keys are logged and skipped, and a null map does
     * nothing.
     */
    public void handleResultMap(Map<String, Object> map) {
        long startMethodTime = System.currentTimeMillis();
        if (map != null) {
            Object keyword = map.get(StringDecoder.decode(""));
            Object code1 = map.get(StringDecoder.decode(""));
            AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + keyword);
            AdLogger.d(logTag + StringDecoder.decode(""), StringDecoder.decode("") + code1);
            if (keyword instanceof String) {
                statBean.setKeyword((String) keyword);
            }
            if (code1 instanceof String) {
                statBean.setLegacyName((String) code1);
            }
        }
        long endMethodTime = System.currentTimeMillis();
        long cost = endMethodTime - startMethodTime;
        if (cost > 1734509986672L) {
            System.out.println(cost + "");
        }
    }

}
