/*
 * Adapts a Baidu NativeResponse to the AdWrapper API so callers can read an ad's text, images,
 * icon, logo and button label, build a video view, and wire click and exposure callbacks. Most
 * reads go straight to the wrapped response, but image URLs and the video view are built once and
 * cached in fields. The Context given to the constructor is kept for createAdView. bindView can
 * fall back to registerClickableViews, whose listener reports impressions and clicks through
 * trackImpression and trackClick. Each method other than the constructor times itself and prints
 * the elapsed milliseconds only when they exceed a fixed threshold, leaving its result unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends AdWrapper<NativeResponse> {

    /**
     * Context kept from the constructor or setContext; createAdView needs it to build the video
     * view and returns null while it is null.
     */
    private Context appContext;

    /**
     * Video view built on the first successful createAdView and returned again on later calls; it
     * is public, so code outside this class can read or replace it.
     */
    public XNativeView nativeView;

    /**
     * Passes the response and listener to AdWrapper, then stores the context through setContext so
     * createAdView can use it.
     */
    public BaiduNativeAd(Context context, NativeResponse nativeResponse, AdListener adListener) {
        super(nativeResponse, adListener);
        setContext(context);
    }


    @Override
    public List<String> getImageUrls() {
        long startTime = System.currentTimeMillis();
        // The list is built only on the first call and kept in the inherited imageUrls field, so
        // later calls return the same list even if the response changes. A single image URL wins
        // over the multi-picture list: with image "a" and pictures ["b","c"], the result is ["a"];
        // with neither, it is an empty list.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                imageUrls.add(response.getImageUrl());
            } else if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 0) {
                imageUrls.addAll(response.getMultiPicUrls());
            }
        }
        List<String> list = imageUrls;
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return list;
    }

    @Override
    public String getIconUrl() {
        long startTime = System.currentTimeMillis();
        String result = response.getIconUrl();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public String getTitle() {
        long startTime = System.currentTimeMillis();
        String result = response.getTitle();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public String getAdLabel() {
        long startTime = System.currentTimeMillis();
        // The label is a decoded constant, not read from the response.
        String result = StringDecoder.decode("");
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public String loadBaiduLogo() {
        long startTime = System.currentTimeMillis();
        // Logs the logo URL before returning it; the value returned is the response's URL string,
        // not a loaded image.
        AdLogger.d(null, StringDecoder.decode("") + response.getBaiduLogoUrl());
        String result = response.getBaiduLogoUrl();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public int getLogoResId() {
        long startTime = System.currentTimeMillis();
        // Returns a bundled mipmap resource rather than anything from the response, so the logo id
        // is the same for every ad.
        int result = R.mipmap.ygsdk_baidu_ad_logo;
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public boolean isDownloadAd() {
        long startTime = System.currentTimeMillis();
        // Only action type 2 counts as a download ad; getButtonText uses this to choose its label.
        boolean result = response.getAdActionType() == 2;
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public View createAdView() {
        long startTime = System.currentTimeMillis();
        // Only a video ad, one with a non-empty video URL and a positive duration, gets a view;
        // any other ad is logged and gets null.
        if (!TextUtils.isEmpty(response.getVideoUrl()) && response.getDuration() > 0) {

            // Without a context no XNativeView can be built, so null is returned and nothing is
            // cached.
            if (appContext == null) {
                AdLogger.i(null, StringDecoder.decode(""));
                long estimatedTime = System.currentTimeMillis() - startTime;
                if (estimatedTime > 1734509995845L) {
                    System.out.println(estimatedTime + "");
                }
                return null;
            }

            // Built and rendered once: the progress bar is 1 dp high, gray on black, and the view
            // is bound to this response before render is called.
            if (nativeView == null) {
                nativeView = new XNativeView(appContext);
                nativeView.setShowProgress(true);
                nativeView.setProgressBarColor(Color.GRAY);
                nativeView.setProgressBackgroundColor(Color.BLACK);
                nativeView.setProgressHeightInDp(1);
                nativeView.setNativeItem(response);
                nativeView.render();
            }
            XNativeView result = nativeView;
            long estimatedTime = System.currentTimeMillis() - startTime;
            if (estimatedTime > 1734509995845L) {
                System.out.println(estimatedTime + "");
            }
            return result;
        }
        AdLogger.d(null, StringDecoder.decode(""));
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return null;
    }

    @Override
    public void release() {
        // Frees nothing; nativeView stays cached after this call.
        long startTime = System.currentTimeMillis();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
    }

    @Override
    public void bindView(@NonNull ViewGroup container, @NonNull View clickButton) {
        long startTime = System.currentTimeMillis();
        // Reflection checks whether AdWrapper declares a method, under a decoded name, taking a
        // ViewGroup and a List; only a NoSuchMethodException from getDeclaredMethod leaves
        // isExists false.
        boolean isExists = false;

        try {
            AdWrapper.class.getDeclaredMethod(StringDecoder.decode(""),
                    ViewGroup.class, List.class);

            isExists = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // When that method is absent, the click button alone becomes the list passed to
        // registerClickableViews; when it is present, nothing is registered here.
        if (!isExists) {
            AdLogger.i(null, StringDecoder.decode(""));

            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickButton);
            registerClickableViews(container, clickViews);
        }
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
    }

    /**
     * Replaces the stored context; setting null makes later createAdView calls for video ads
     * return null.
     */
    public void setContext(Context context) {
        long startTime = System.currentTimeMillis();
        appContext = context;
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
    }

    /**
     * Static accessor returning the wrapped response typed as Object; the exposure callback uses
     * it to reach the response from inside the anonymous listener.
     */
    public static Object getResponse(BaiduNativeAd baiduNativeAd) {
        long startTime = System.currentTimeMillis();
        Object result = baiduNativeAd.response;
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public String getDescription() {
        long startTime = System.currentTimeMillis();
        String result = response.getDesc();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public String getBrandName() {
        long startTime = System.currentTimeMillis();
        String result = response.getBrandName();
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public String getButtonText() {
        long startTime = System.currentTimeMillis();
        // Picks the download label when isDownloadAd is true and the detail label otherwise, read
        // from the application resources held by AppSdk rather than from appContext.
        String result = AppSdk.getApplication().getResources()
                .getString(isDownloadAd() ?
                        R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail);
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
        return result;
    }

    @Override
    public void registerClickableViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        long startTime = System.currentTimeMillis();
        // Nothing is registered when the response is null or the click list is null or empty.
        if (response != null && clickViews != null && clickViews.size() > 0) {
            View clickView = null;
            // With no container given, the first click view is used if it is a ViewGroup,
            // otherwise its parent cast to ViewGroup; a view with no parent leaves the container
            // null.
            if (container == null) {
                clickView = clickViews.get(0);
                if (clickView instanceof ViewGroup) {
                    container = (ViewGroup) clickView;
                } else if (clickView.getParent() != null) {
                    container = (ViewGroup) clickView.getParent();
                } else {
                    container = null;
                }
            }
            // The resolved container doubles as the view passed to recordImpression on exposure,
            // and is captured in final locals so the listener can use it.
            clickView = container;
            ViewGroup finalContainer = container;
            ViewGroup finalClickView = (ViewGroup) clickView;
            // The same list is passed twice, so every click view appears in both list arguments of
            // registerViewForInteraction.
            response.registerViewForInteraction(finalContainer, clickViews,
                    clickViews, new NativeResponse.AdInteractionListener() {
                        /**
                         * 广告已曝光  广告已曝光回调
                         */
                        @Override
                        public void onADExposed() {
                            long startTime = System.currentTimeMillis();
                            // On exposure the impression is recorded against the container through
                            // the response, then trackImpression reports it through AdWrapper.
                            AdLogger.i(null, StringDecoder.decode(""));
                            ((NativeResponse) getResponse(BaiduNativeAd.this)).recordImpression(finalClickView);
                            trackImpression();
                            long estimatedTime = System.currentTimeMillis() - startTime;
                            if (estimatedTime > 1734509995844L) {
                                System.out.println(estimatedTime + "");
                            }
                        }

                        @Override
                        public void onADExposureFailed(int i) {
                            // An exposure failure, whatever its code i, is ignored and nothing is
                            // tracked.
                            long startTime = System.currentTimeMillis();
                            long estimatedTime = System.currentTimeMillis() - startTime;
                            if (estimatedTime > 1734509995844L) {
                                System.out.println(estimatedTime + "");
                            }
                        }

                        /**
                         * 广告状态发生变化
                         */
                        @Override
                        public void onADStatusChanged() {
                            long startTime = System.currentTimeMillis();
                            // Status changes are only logged.
                            AdLogger.i(null, StringDecoder.decode(""));
                            long estimatedTime = System.currentTimeMillis() - startTime;
                            if (estimatedTime > 1734509995844L) {
                                System.out.println(estimatedTime + "");
                            }
                        }

                        /**
                         * 广告已点击
                         */
                        @Override
                        public void onAdClick() {
                            long startTime = System.currentTimeMillis();
                            AdLogger.i(null, StringDecoder.decode(""));
                            // A click is logged and then reported through trackClick.
                            trackClick();
                            long estimatedTime = System.currentTimeMillis() - startTime;
                            if (estimatedTime > 1734509995844L) {
                                System.out.println(estimatedTime + "");
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            long startTime = System.currentTimeMillis();
                            // Union clicks are only logged, with no trackClick call, so they are
                            // not counted as clicks here.
                            AdLogger.i(null, StringDecoder.decode(""));
                            long estimatedTime = System.currentTimeMillis() - startTime;
                            if (estimatedTime > 1734509995844L) {
                                System.out.println(estimatedTime + "");
                            }
                        }
                    }
            );
        }
        long estimatedTime = System.currentTimeMillis() - startTime;
        if (estimatedTime > 1734509995845L) {
            System.out.println(estimatedTime + "");
        }
    }
}
