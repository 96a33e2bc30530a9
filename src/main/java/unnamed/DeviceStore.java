package unnamed;

import android.content.Context;

/** Keeps the device id the SDK runs with, and whether it is a stand-in id (one made when none could be read). */
public final class DeviceStore {

    private static final String STORE = "device_store";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_FALLBACK = "fallback";

    private DeviceStore() {
    }

    public static void saveDeviceId(Context context, String deviceId, boolean fallback) {
        PrefStore store = new PrefStore(context, STORE);
        store.putString(KEY_DEVICE_ID, deviceId);
        store.putBoolean(KEY_FALLBACK, fallback);
    }
}
