/*
 * Loads one draw-style video ad through the KsAdSDK load manager and shows it by adding its view
 * to the host container. loadAd passes doLoad to the superclass's runWhenReady. The load callback
 * keeps the first ad, forwards its media extras, attaches a listener that relays clicks and shows
 * to adListener, then reports onAdLoaded. An empty result or an error calls loadNext and records a
 * failure message instead. showAd and loadAdObject both read the drawAd field that this callback
 * sets, so they need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdLoader extends KuaiShouBidAd {
    private KsDrawAd drawAd;
    private KsDrawAd.AdInteractionListener interactionListener;

    public KsDrawAdLoader(Context context, AdSource adRequest,
            PositionConfigBean.PositionConfigItem adConfig,
            AdListener adListener,
            AdContainer adContainer,
            String slotUUID) {
        super(context, adRequest, adConfig, adListener, adContainer, slotUUID);
	}

    @Override
    public boolean checkReady() {
		// Reports ready no matter whether an ad has been loaded.
		return true;
	}
    
    @Override
    public void loadAd() {
        runWhenReady(()-> doLoad());
    }

    private void doLoad() {

		KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
			@Override
			public void onDrawAdLoad(@Nullable List<KsDrawAd> ksDrawAdList) {
				AdLogger.i(logTag, StringDecoder.decode(""));
				// Only the first element is used; a null list, an empty list or a null first
				// element all take the failure branch.
				if(ksDrawAdList != null && ksDrawAdList.size() > 0 && ksDrawAdList.get(0) != null) {
					drawAd = ksDrawAdList.get(0);
					setExtras(drawAd.getMediaExtraInfo());
					interactionListener = new KsDrawAd.AdInteractionListener() {

						@Override
						public void onAdClicked() {
							AdLogger.i(logTag, StringDecoder.decode(""));
							if (adListener != null) {
								adListener.onAdClicked();
							}
						}
						//广告展示
						@Override
						public void onAdShow() {
							AdLogger.i(logTag, StringDecoder.decode(""));
							if(adListener != null) {
								adListener.onAdShowed();
							}
						}
						//播放结束
						@Override
						public void onVideoPlayEnd() {
							AdLogger.i(logTag, StringDecoder.decode(""));
						}
						//播放失败
						@Override
						public void onVideoPlayError() {
							AdLogger.i(logTag, StringDecoder.decode(""));
						}
						// 播放暂停
						@Override
						public void onVideoPlayPause() {
							AdLogger.i(logTag, StringDecoder.decode(""));
						}
						// 播放继续
						@Override
						public void onVideoPlayResume() {
							AdLogger.i(logTag, StringDecoder.decode(""));
						}
						//播放开始
						@Override
						public void onVideoPlayStart() {
							AdLogger.i(logTag, StringDecoder.decode(""));
						}
					};
					// The listener is also kept in a field so that showAd can attach it again
					// right before the view is inserted.
					drawAd.setAdInteractionListener(interactionListener);
					if(adListener != null) {
						adListener.onAdLoaded();
					}
				} else {
					// A load that yields no usable ad is handled like onError: move on to the next
					// source and record the reason.
					loadNext();
					setLoadFailMessage(StringDecoder.decode(""));
				}
			}

			@Override
			public void onError(int errCode, String msg) {
				AdLogger.i(logTag, StringDecoder.decode("") + errCode + StringDecoder.decode("") + msg);
				loadNext();
				setLoadFailMessage(errCode + StringDecoder.decode("") + msg);
			}
		});
    }

    @Override
    public void showAd(Activity activity) {
		// The parent check stops the same draw view from being added twice, since Android's
		// addView throws for a view that already has a parent.
		if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null) {
			if (adContainer != null && adContainer.getContainerView() != null) {
                AdLogger.i(logTag, StringDecoder.decode("") + posId);
				drawAd.setAdInteractionListener(interactionListener);
				adContainer.getContainerView().addView(drawAd.getDrawView(activity));
			}
		}
	}

	@Override
	public Object loadAdObject() throws Throwable {

		// Reads a field of the SDK's ad object by reflection, using a name decoded at run time;
		// with drawAd still null this line throws.
		Field f = drawAd.getClass().getDeclaredField(StringDecoder.decode(""));
		f.setAccessible(true);

		Object obj = f.get(drawAd);

		// The field value is cast to AdTemplate, and only its first AdInfo is returned; a null
		// template or an empty list gives null.
		AdTemplate adTemplate = ((AdTemplate) obj);
		AdInfo adInfo = null;
		if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
			adInfo = adTemplate.adInfoList.get(0);
		}

		return adInfo;
	}
}
