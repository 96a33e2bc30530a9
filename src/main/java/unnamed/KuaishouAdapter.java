package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/** The Kuaishou ad platform: starts the Kuaishou SDK with the platform's app id. */
public class KuaishouAdapter extends AdSource {

    @Override
    public void initialize(Context context, AdConfig config) {
        KsAdSDK.init(context, new SdkConfig.Builder().appId(getAppId()).build());
    }
}
