// Stand-in for the GDT (Tencent Youlianghui) ad service: multi-process setting (kept, not used).
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {
    }

    public static void setMultiProcess(boolean multiProcess) {
    }
}
