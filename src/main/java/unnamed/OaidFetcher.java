package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.talratra.guang.base.utils.MiitHelper;

/**
 * {@link MiitHelper} with the app's certificate (the SDK key of the configuration) handed to the
 * device-identifier SDK first, for {@link OaidHelper}'s callback.
 */
public class OaidFetcher extends MiitHelper {

    public OaidFetcher(Callback callback) {
        super(new IGetter() {
            @Override
            public void onOAIDGetComplete(@NonNull String oaid) {
                callback.onSuccess(oaid);
            }

            @Override
            public void onOAIDGetError(int errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    public void start(Context context, String cert) {
        MdidSdkHelper.InitCert(context, cert);
        getDeviceIds(context);
    }

    public interface Callback {
        void onSuccess(@NonNull String oaid);

        void onError(int code);
    }
}
