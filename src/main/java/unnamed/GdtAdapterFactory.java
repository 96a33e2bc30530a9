package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Registered as the loader factory of the GDT platform (AdSourceConfig.factoryClass): the platform's loader for the
 * kind of ad the item's position type names in {@link AdSourceMapping}; none for a kind the platform has no loader for.
 */
public class GdtAdapterFactory implements PrimaryLoaderFactory.Factory {

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                 AdListener listener, AdContainer container, String positionId) {
        switch (AdSourceMapping.resolveSourceType(source, item.getAdPositionType())) {
            case SPLASH:
                return new SplashAdLoader(context, source, item, listener, container, positionId);
            case FEED:
                return new NativeExpressAdWrapper(context, source, item, listener, container, positionId);
            case BANNER:
                return new BannerAdAdapter(context, source, item, listener, container, positionId);
            case INTERACTION:
                return new GdtInterstitialAd(context, source, item, listener, container, positionId);
            case FULL_VIDEO:
                return new InterstitialAdWrapper(context, source, item, listener, container, positionId);
            case REWARD_VIDEO:
                return new RewardVideoAdapter(context, source, item, listener, container, positionId);
            default:
                return null;
        }
    }
}
