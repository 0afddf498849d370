/*
 * Shows the installed version name and handles taps on the back arrow, the update row and the two
 * document rows. Each document row opens WebActivity and passes a title and an address, which that
 * screen reads back as the "title" and "url" extras.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.MethodUtil;

/**
 * 关于我们：显示版本号，检查更新，查看隐私政策和用户协议
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.about_us));
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);

        TextView app_version_name = findViewById(R.id.app_version_name);
        // AppUtils reads the versionName of the installed package, so the label follows the build
        // without a string resource; a versionName of 1.2.0 shows as V1.2.0.
        app_version_name.setText("V" + AppUtils.getAppVersionName());
        RelativeLayout check_update_relativeLayout = findViewById(R.id.check_update_relativeLayout);
        check_update_relativeLayout.setOnClickListener(this);
        RelativeLayout privacy_policy_relativeLayout = findViewById(R.id.privacy_policy_relativeLayout);
        privacy_policy_relativeLayout.setOnClickListener(this);
        RelativeLayout user_protocol_relativeLayout = findViewById(R.id.user_protocol_relativeLayout);
        user_protocol_relativeLayout.setOnClickListener(this);
    }

    /**
     * One listener serves all four clickable views and dispatches on view ID; an ID not in the
     * switch falls through and does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.check_update_relativeLayout:
                // 已是最新版本时提示“当前已是最新版本”
                MethodUtil.update(true, this);
                break;
            case R.id.privacy_policy_relativeLayout:
                // Both document rows build the same kind of Intent, and the extra keys must stay
                // "title" and "url" because WebActivity reads exactly those names.
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", getString(R.string.privacy_policy));
                intent.putExtra("url", "https://www.calculator-app.example/timeCalApp/yszc.html");
                startActivity(intent);
                break;
            case R.id.user_protocol_relativeLayout:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", getString(R.string.user_agreement));
                intent.putExtra("url", "https://www.calculator-app.example/timeCalApp/yhxy.html");
                startActivity(intent);
                break;
        }
    }
}
