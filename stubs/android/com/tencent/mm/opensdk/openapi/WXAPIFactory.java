// Stand-in for the WeChat OpenSDK's WXAPIFactory: its IWXAPI pays nothing; sendReq starts <package>.wxapi.WXPayEntryActivity with errCode -2 (cancelled), or 0 after a test's setPaidForTest(true)
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TYPE = "_wxapi_command_type";

    private static volatile boolean paidForTest;

    // 仅供测试调用
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                // Always true, even with no WeChat on the device, where the OpenSDK checks for the
                // WeChat app.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, req.getType())
                        .putExtra(EXTRA_ERR_CODE, paidForTest ? 0 : -2);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return intent.getIntExtra(EXTRA_TYPE, 0);
                    }
                };
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
                // onReq is never called here, unlike the OpenSDK, which passes requests from
                // WeChat to it.
                handler.onResp(resp);
                return true;
            }
        };
    }
}
