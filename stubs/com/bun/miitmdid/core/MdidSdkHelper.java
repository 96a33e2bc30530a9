// Stand-in for the unserved device-identifier SDK (com.bun.miitmdid). The device service that
// gives the advertising id cannot be had here: every call answers that this device does not
// support it, through the listener and the returned code.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {

    // the code this stand-in gives back, the SDK's own for a device that does not support the identifier
    public static final int DEVICE_NOT_SUPPORTED = 1008612;

    private MdidSdkHelper() {
    }

    /** Takes the app's certificate for the service; this stand-in accepts none. */
    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.onSupport(false, null);
        }
        return DEVICE_NOT_SUPPORTED;
    }
}
