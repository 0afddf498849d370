/*
 * Hosts one WebView whose title and address come from the launching Intent, and drives a progress
 * bar from the page's load progress, hiding the bar once loading reaches 100.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtato.timecalculator.R;

/**
 * 网页界面：显示 extra "title" 为标题，并加载 extra "url"
 */
public class WebActivity extends AppCompatActivity implements View.OnClickListener {

    WebView web;
    ProgressBar progressBar1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getIntent().getStringExtra("title"));
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);

        progressBar1 = findViewById(R.id.progressBar1);
        web = findViewById(R.id.web);
        // 在本页面内打开链接，并显示加载进度
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar1.setProgress(newProgress);
                // Any value below 100 shows the bar again, so a new navigation inside the page
                // brings it back; 40 leaves it visible at 40, and 100 hides it.
                progressBar1.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        // Loading starts last, after both clients are set, so the first progress callbacks already
        // reach the bar.
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_return) {
            finish();
        }
    }
}
