/*
 * Loads one express feed ad through the ad SDK, renders it, and later places the rendered view in
 * the host container. loadAd builds a slot sized from the container, keeps the first returned ad,
 * attaches an interaction listener and calls render. Only a successful render stores the view and
 * its pixel size and reports the ad as loaded. Load errors, empty results and render failures each
 * call loadNext instead. showAd rebinds the listeners and adds the stored view to the container,
 * and destroy releases the SDK ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressFeedAd extends CsjBiddingAd {

	/**
	 * Set only in onRenderSuccess, so it stays null until rendering finishes.
	 */
	private View adView;
	private TTNativeExpressAd expressAd;
	/**
	 * Size in pixels converted from the dp values reported at render; zero until then.
	 */
	private int adWidth;
	private int adHeight;
	/**
	 * Kept so showAd can reattach the same listener instance.
	 */
	private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

	public NativeExpressFeedAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdContainer adContainer, String adm) {
		super(context, adRequest, configItem, adListener, adContainer, adm);
	}

	/**
	 * Width is in dp and capped at 100. For example, a 1080px container with no padding at density
	 * 3 becomes 360dp, then is clamped to 100. A missing or not-yet-measured container (width 0)
	 * also falls back to 100.
	 */
	private AdSlot buildAdSlot4() {
		int expressViewWidth = 100;
		if (adContainer != null && adContainer.getContainerView() != null) {
			final ViewGroup containerView = adContainer.getContainerView();
			int containerWidth = containerView.getWidth() - containerView.getPaddingLeft() - containerView.getPaddingRight();
			if (containerWidth > 0) {
				expressViewWidth = com.blankj.utilcode.util.SizeUtils.px2dp(containerWidth);
				expressViewWidth = Math.min(expressViewWidth, 100);
			}
		}
		AdSlot.Builder builder = new AdSlot.Builder()
		.setCodeId(posId)
		.setSupportDeepLink(true)
		.setAdCount(1)
		.supportIconStyle()
		.setExpressViewAcceptedSize(expressViewWidth, 0.0F);
		// Attaches the bid response only when one was supplied; the same slot is used for bidding
		// tokens and for loading.
		if (!TextUtils.isEmpty(adm)) {
			builder.withBid(adm);
		}
		applyAdSlotExtras(builder);
		return builder.build();
	}

	@Override
	public void destroy() {
		super.destroy();
		if (expressAd != null) {
			expressAd.destroy();
			expressAd = null;
		}
	}

	@Override
	public AdSourceType getAdSourceType() {
		return AdSourceType.FEED;
	}

	@Override
	public String getBiddingToken() {
		// The token is built from the same slot settings that loadAd sends.
		return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 5);
	}

	@Override
	public void loadAd() {
		AdSlot adSlot = buildAdSlot4();
		TTAdNative adNativeLoader = createAdNative2();
		adNativeLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

			@Override
			public void onError(int code, String message) {
				setLoadFailMessage(code + StringDecoder.decode("") + message);
				AdLogger.e(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
				loadNext();
			}

			@Override
			public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
				// A null or empty list is treated as no fill.
				if (list == null || list.isEmpty()) {
					loadNext();
					return;
				}
				AdLogger.i(logTag, StringDecoder.decode(""));
				// Only the first ad is used, matching the ad count of 1.
				expressAd = list.get(0);
				handleResultMap(expressAd.getMediaExtraInfo());
				expressAd.setDownloadListener(new AdDownloadListener(NativeExpressFeedAd.this));
				interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {

					@Override
					public void onAdClicked(View view, int type) {
						AdListener adListener = NativeExpressFeedAd.this.adListener;
						if (adListener != null) {
							adListener.onAdClicked();
						}
					}

					@Override
					public void onAdShow(View view, int type) {
						AdListener adListener = NativeExpressFeedAd.this.adListener;
						if (adListener != null) {
							adListener.onAdShowed();
						}
					}

					@Override
					public void onRenderFail(View view, String message, int code) {
						AdLogger.e(logTag, StringDecoder.decode("") + message);
						setLoadFailMessage(code + StringDecoder.decode("") + message);
						loadNext();
					}

					@Override
					public void onRenderSuccess(View view, float width, float height) {
						adView = view;
						// The SDK reports the rendered size in dp; it is converted here for the
						// layout params in showAd.
						adWidth = com.blankj.utilcode.util.SizeUtils.dp2px(width);
						adHeight = com.blankj.utilcode.util.SizeUtils.dp2px(height);
						AdLogger.i(logTag, StringDecoder.decode("") + width + StringDecoder.decode("") + height);
						AdListener adListener = NativeExpressFeedAd.this.adListener;
						if (adListener != null) {
							// Loaded is reported only after rendering succeeds, not when the ad
							// data arrives.
							adListener.onAdLoaded();
						}
					}
				};
				expressAd.setExpressInteractionListener(interactionListener);
				// The outcome of render arrives through onRenderSuccess or onRenderFail on the
				// listener set above.
				expressAd.render();
			}
		});
	}

	@Override
	public void showAd(Activity activity) {
		if (activity == null) {
			AdLogger.e(logTag, NativeExpressFeedAd.class.getSimpleName() + StringDecoder.decode(""));
			return;
		}
		if (expressAd != null) {
			expressAd.setDownloadListener(new AdDownloadListener(this));
			expressAd.setExpressInteractionListener(interactionListener);
			// On a dislike selection, the ad view is detached and the listener gets onAdClosed.
			expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
				@Override
				public void onSelected(int position, String value, boolean enforce) {
					if (expressAd != null) {
						ViewUtils.removeFromParent(expressAd.getExpressAdView());
					}
					if (adListener != null) {
						adListener.onAdClosed();
					}
				}

				@Override public void onCancel() {}
				@Override public void onShow() {}
			});
		}
		// The parent check keeps the view from being added twice, since addView throws for a child
		// that already has a parent.
		if (adView != null && adView.getParent() == null) {
			if (adContainer != null && adContainer.getContainerView() != null) {
				ViewGroup containerView = adContainer.getContainerView();
				// If no rendered size was recorded, the container's default layout params are
				// used.
				if (adWidth > 0 && adHeight > 0) {
					ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(adWidth, adHeight);
					containerView.addView(adView, lp);
				}
				else {
					containerView.addView(adView);
				}
			}
		}
	}

	// Reads the ad's raw data through the SDK's internal fields
	public JSONObject getMediaExtraInfo2() throws Throwable {
		// Returns null before a load or after destroy.
		if (expressAd == null) {
			return null;
		}
		// Walks a chain of internal fields and a method by reflection. Any failure, or a result
		// that is not a JSONObject, surfaces as a thrown error to the caller.
		Object object = ReflectUtils.reflect(expressAd).field(StringDecoder.decode("")).get();
		object = ReflectUtils.reflect(object).field(StringDecoder.decode("")).get();
		object = ReflectUtils.reflect(object).method(StringDecoder.decode("")).get();
		return (JSONObject) object;
	}

	@Override
	public Object loadAdObject() throws Throwable {
		return getMediaExtraInfo2();
	}
}
