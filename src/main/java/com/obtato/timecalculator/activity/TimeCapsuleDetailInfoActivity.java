/*
 * Sets the bar title from a string resource and closes on the back arrow; the screen keeps no
 * other state or behaviour.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.timecalculator.R;

/**
 * 时间胶囊说明：介绍什么是时间胶囊及其使用方法，说明文字在布局中
 */
public class TimeCapsuleDetailInfoActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_capsule_detail_info);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.what_time_capsule));
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ID check means a click from any other view this listener might be attached to is
        // ignored instead of closing the screen.
        if (v.getId() == R.id.image_return) {
            finish();
        }
    }
}
