package com.talratra.guang.base.net;

import com.android.volley.VolleyError;

/**
 * The SDK's server answered, but with an error code (unnamed/ProtobufRequest,
 * unnamed/JsonRequestBuilder, unnamed/ServerJsonRequest; read in unnamed/ConfigManager).
 */
public class YGServerError extends VolleyError {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
