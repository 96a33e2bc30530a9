package com.talratra.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ServiceLocator;
import unnamed.WxLoginPayListener;

/**
 * The activity WeChat opens with its answer to a login or a payment: the answer goes to the WeChat
 * service ({@link WxLoginPayListener#onWxResponse}) with the login type of the request ({@link #tempFrom}).
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** The login type of the last WeChat login request. */
    public static int tempFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        ServiceLocator.getService(WxLoginPayListener.class).onWxResponse(tempFrom, resp);
        finish();
    }
}
