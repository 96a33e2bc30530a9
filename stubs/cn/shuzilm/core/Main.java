// Stand-in for the unserved device-label SDK (cn.shuzilm.core). Its service cannot be had here:
// it keeps the settings it is given and answers each query with no label (null).
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Main {

    public interface Listener {
        void handler(String value);
    }

    private static final Map<String, String> CONFIG = new HashMap<>();

    private Main() {
    }

    public static void init(Context context, String token) {
        CONFIG.put("token", token);
    }

    public static void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }

    public static void getDeviceLabel(int mode, Listener listener) {
        listener.handler(null);
    }

    public static void getQueryID(Context context, String appKey, String checksum, int mode, Listener listener) {
        listener.handler(null);
    }
}
