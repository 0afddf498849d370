/*
 * Keeps the application context in a static field for code that has no Context of its own, and
 * sets up SPManager storage when the process starts. Push-SDK start-up is left to initJPushSDK,
 * which runs only when a caller invokes it.
 */
package com.obtato.timecalculator;

import android.app.Application;
import android.content.Context;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.obtato.timecalculator.util.SPManager;

/**
 * 应用入口：保存全局上下文并初始化文件存储
 */
public class CalculatorApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SPManager.init(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 用户同意隐私政策后初始化极光推送
     */
    public static void initJPushSDK(Context context) {
        // Collection authorisation is granted before JPushInterface.init, so the SDK starts with
        // that consent already recorded.
        JCollectionAuth.setAuth(context, true);
        JPushInterface.init(context);
    }
}
