// Stand-in for the Baidu (Mobads) ad service: permission switches (kept, not used).
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    private MobadsPermissionSettings() {
    }

    public static void setPermissionReadDeviceID(boolean allow) {
    }

    public static void setPermissionStorage(boolean allow) {
    }

    public static void setPermissionLocation(boolean allow) {
    }

    public static void setPermissionAppList(boolean allow) {
    }
}
