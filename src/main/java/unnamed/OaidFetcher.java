package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device-identifier SDK (MSA) for the advertising id (OAID) with the app's certificate
 * (the SDK key of the configuration) and hands it, or the SDK's error code, to the callback
 * ({@link OaidHelper}).
 */
public class OaidFetcher implements IIdentifierListener {
    private final Callback callback;

    public OaidFetcher(Callback callback) {
        this.callback = callback;
    }

    public void start(Context context, String cert) {
        MdidSdkHelper.InitCert(context, cert);
        int code = MdidSdkHelper.InitSdk(context, true, this);
        if (code != 0 && callback != null) {
            callback.onError(code);
        }
    }

    @Override
    public void onSupport(boolean isSupported, IdSupplier supplier) {
        if (!isSupported || supplier == null || callback == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (oaid != null && !oaid.isEmpty()) {
            callback.onSuccess(oaid);
        }
    }

    public interface Callback {
        void onSuccess(@NonNull String oaid);

        void onError(int code);
    }
}
