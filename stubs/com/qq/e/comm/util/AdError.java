// Stand-in for the GDT (Tencent Youlianghui) ad service: a load/show error.
package com.qq.e.comm.util;

public class AdError {
    /** The stand-in's code for a request without a placement id. */
    public static final int NO_POS_ID = 4001;
    /** The stand-in's code for showing an ad with no activity on screen. */
    public static final int NO_ACTIVITY = 4014;
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
