/*
 * Receives the WeChat SDK's result intent, hands the result code to the single callback kept in a
 * static field, then closes. getResponseBody must run before the payment starts, because a result
 * that arrives while no callback is set is dropped.
 */
package com.obtato.timecalculator.wechat;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把支付结果交给 getResponseBody 注册的回调，10002 为支付成功
 */
public class WechatEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static, so it outlives the Activity that set it, and each registration replaces the previous
     * one.
     */
    private static ResponseCallback responseCallback;

    public static void getResponseBody(ResponseCallback callback) {
        responseCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the launching intent and calls back onReq or onResp on this
        // Activity.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 微信 errCode 0 为成功，其余（-1 失败、-2 取消）原样传回
        if (responseCallback != null) {
            responseCallback.onResponse(resp.errCode == 0 ? 10002 : resp.errCode);
        }
        finish();
    }

    public interface ResponseCallback {
        void onResponse(int resultCode);
    }
}
