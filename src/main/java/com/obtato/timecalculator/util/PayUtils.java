/*
 * Starts the two payment flows. The WeChat path fills a PayReq from caller-supplied order fields
 * and sends it to the installed WeChat app, or shows a toast when the app is missing. The Alipay
 * path runs the blocking payV2 on a new thread and posts its result map to the caller's Handler
 * with what = ALI_PAY_FLAG. That Handler must therefore switch on that value.
 */
package com.obtato.timecalculator.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {
    public static final int WECHAT_PAY_FLAG = 1;

    public static final int ALI_PAY_FLAG = 2;

    /**
     * Registers the app and builds the request from the caller's values unchanged, with a fixed
     * packageValue and extData.
     */
    public static void wechatPayFunction(Context context, String partnerId, String prepayId, String noncestr, String timestamp, String sign) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);

        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        request.extData = "app data";

        // 未安装微信时提示用户
        if (wxApi.isWXAppInstalled()) {
            wxApi.sendReq(request);
        } else {
            ToastUtil.show(context, "请安装微信");
        }
    }

    public static void aliPayFunction(Activity context, String orderInfo, Handler mHandler) {
        // payV2 blocks until the payment finishes, so it runs on a new thread. The result reaches
        // mHandler's own thread as a message whose obj is the result map.
        final Runnable payRunnable = () -> {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(context);
            // 调用支付接口，获取支付结果
            Map<String, String> stringStringMap = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = ALI_PAY_FLAG;
            msg.obj = stringStringMap;
            mHandler.sendMessage(msg);
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
