/*
 * Calling getDeviceIds starts the identifier SDK with this object as its listener. The id then
 * arrives asynchronously in onSupport, while a failed start is reported at once through the
 * getter.
 */
package com.talratra.guang.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.ErrorCode;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Asks the device-identifier SDK (MSA) for the advertising id (OAID) and hands it, or the
 * SDK's error code, to the getter (unnamed/OaidHelper).
 */
public class MiitHelper implements IIdentifierListener {
    private final IGetter getter;

    public MiitHelper(IGetter getter) {
        this.getter = getter;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        // Codes 0 and INIT_ERROR_RESULT_DELAY mean an answer is still to come through onSupport,
        // so only other codes are reported at once as errors.
        if (code != 0 && code != ErrorCode.INIT_ERROR_RESULT_DELAY && getter != null) {
            getter.onOAIDGetError(code);
        }
    }

    @Override
    public void onSupport(boolean isSupported, IdSupplier supplier) {
        // An unsupported device, a missing supplier, or a null or empty OAID ends with neither
        // getter callback, so the getter may never hear back.
        if (!isSupported || supplier == null || getter == null) {
            return;
        }
        String oaid = supplier.getOAID();
        if (oaid != null && !oaid.isEmpty()) {
            getter.onOAIDGetComplete(oaid);
        }
    }

    public interface IGetter {
        void onOAIDGetComplete(@NonNull String oaid);

        void onOAIDGetError(int errorCode);
    }
}
