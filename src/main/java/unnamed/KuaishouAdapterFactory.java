package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Registered as the loader factory of the Kuaishou platform (AdSourceConfig.factoryClass): the platform's loader for the
 * kind of ad the item's position type names in {@link AdSourceMapping}; none for a kind the platform has no loader for.
 */
public class KuaishouAdapterFactory implements PrimaryLoaderFactory.Factory {

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                 AdListener listener, AdContainer container, String positionId) {
        switch (AdSourceMapping.resolveSourceType(source, item.getAdPositionType())) {
            case SPLASH:
                return new SplashAdProvider(context, source, item, listener, container, positionId);
            case FEED:
                return new FeedAdProvider(context, source, item, listener, container, positionId);
            case INTERACTION:
                return new KsInterstitialAdapter(context, source, item, listener, container, positionId);
            case FULL_VIDEO:
                return new KsFullScreenAdapter(context, source, item, listener, container, positionId);
            case REWARD_VIDEO:
                return new KsRewardVideoProvider(context, source, item, listener, container, positionId);
            default:
                return null;
        }
    }
}
