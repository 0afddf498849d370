/*
 * Gates the first launch on accepting a privacy dialog, then hands over to MainActivity.
 * Acceptance is stored as isShowed in the splash preferences, so later launches go straight to
 * next(). Declining closes the activity without storing it, so the dialog returns on the next
 * launch.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.jiguang.api.utils.JCollectionAuth;

import com.obtato.timecalculator.CalculatorApplication;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.SplashDialog;
import com.obtato.timecalculator.util.SPManager;

/**
 * 启动界面
 */
public class SplashActivity extends AppCompatActivity {

    //SharedPreferences
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Runs on every start, before the consent check and before next() initialises the push
        // SDK, passing false to setAuth.
        JCollectionAuth.setAuth(SplashActivity.this, false);//隐私政策授权

        sp = getSharedPreferences("splash", MODE_PRIVATE);
        //显示弹窗／隐私政策
        boolean isShowed = sp.getBoolean("isShowed", false);
        if (!isShowed) {
            //显示隐私政策
            showSplash();
        } else {//跳转到主页面
            next();
        }
    }

    public void showSplash() {
        SplashDialog splashDialog = new SplashDialog(this);
        // Neither touching outside nor the back key closes the dialog, so only its buttons end it.
        splashDialog.setCanceledOnTouchOutside(false);
        splashDialog.setCancelable(false);
        splashDialog.show();
        // Code 1 opens the privacy policy page and code 2 the user agreement in WebActivity; any
        // other code starts WebActivity with no title or url extras.
        splashDialog.setTextOnClickListener(code -> {
            Intent intent = new Intent(this, WebActivity.class);
            if (code == 1) {
                intent
                        .putExtra("title", getString(R.string.privacy_policy))
                        .putExtra("url", "https://www.calculator-app.example/timeCalApp/yszc.html");
            } else if (code == 2) {
                intent
                        .putExtra("title", getString(R.string.user_agreement))
                        .putExtra("url", "https://www.calculator-app.example/timeCalApp/yhxy.html");
            }
            startActivity(intent);
        });
        splashDialog.setSureOnClickListener(() -> {
            //更新数据
            sp.edit().putBoolean("isShowed", true).commit();
            splashDialog.dismiss();
            next();
        });
        splashDialog.setCancelOnClickListener(() -> {
            splashDialog.dismiss();
            finish();
        });
        splashDialog.getWindow().setBackgroundDrawable(null);
    }

    //跳转到主页面
    public void next() {
        // The push SDK is initialised only here, once consent has been given on this launch or an
        // earlier one.
        CalculatorApplication.initJPushSDK(this);
        SPManager.save("calculate", "is_show_update_version", "1");
        SPManager.save("calculate", "is_show_query_user_info", "1");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
