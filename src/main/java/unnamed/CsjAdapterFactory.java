package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Registered as the loader factory of the CSJ platform (AdSourceConfig.factoryClass): the platform's loader for the
 * kind of ad the item's position type names in {@link AdSourceMapping}; none for a kind the platform has no loader for.
 */
public class CsjAdapterFactory implements PrimaryLoaderFactory.Factory {

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                 AdListener listener, AdContainer container, String positionId) {
        switch (AdSourceMapping.resolveSourceType(source, item.getAdPositionType())) {
            case SPLASH:
                return new CsjSplashAdSource(context, source, item, listener, container, positionId);
            case FEED:
                return new NativeExpressFeedAd(context, source, item, listener, container, positionId);
            case BANNER:
                return new BannerExpressAd(context, source, item, listener, container, positionId);
            case INTERACTION:
                return new FullScreenVideoAdAdapter(context, source, item, listener, container, positionId);
            case FULL_VIDEO:
                return new FullVideoAdapter(context, source, item, listener, container, positionId);
            case REWARD_VIDEO:
                return new RewardVideoAd3(context, source, item, listener, container, positionId);
            default:
                return null;
        }
    }
}
