package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * Loader of a config item whose platform has no loader in this app: it never has an ad, so
 * loading hands over to the next loader of the position at once.
 */
public class FallbackAdLoader extends AdLoader {
    public FallbackAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                            AdListener listener, AdContainer container, String positionId) {
        super(context, adSource, item, listener, container, positionId);
    }

    @Override
    public void loadAd() {
        setLoadFailMessage("no loader for platform " + sourceName);
        loadNext();
    }

    @Override
    public void showAd(Activity activity) {
    }
}
