// Stand-in for the GDT (Tencent Youlianghui) ad service: version of the stand-in.
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static int getPluginVersion() {
        return 0;
    }
}
