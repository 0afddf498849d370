/*
 * Shows a version-update dialog with a version label, body text, an update button that opens the
 * app's market details page and a cancel button that dismisses. Body and version are kept from the
 * constructor and written into the views in onCreate, after the layout is set.
 */
package com.obtato.timecalculator.dialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obtato.timecalculator.R;

public class UpdateDialog extends AlertDialog {

    @BindView(R.id.tv_body)
    TextView bodyTv;
    @BindView(R.id.tv_version)
    TextView versionTv;
    @BindView(R.id.update_botton)
    Button updateBtn;
    @BindView(R.id.cancel_button)
    Button cancelBtn;
    private final String body;
    private final String version;
    private final Context mContext;

    public UpdateDialog(Context context, String body, String version) {
        super(context);
        this.body = body;
        this.version = version;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_version);
        // The views are looked up directly and then bound again by ButterKnife to the same ids;
        // both need setContentView to have run first.
        versionTv = findViewById(R.id.tv_version);
        bodyTv = findViewById(R.id.tv_body);
        updateBtn = findViewById(R.id.update_botton);
        cancelBtn = findViewById(R.id.cancel_button);
        ButterKnife.bind(this);
        versionTv.setText("版本号：" + version);
        bodyTv.setText(body);
        updateBtn.setOnClickListener(v -> {
            //跳转到应用详情界面
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The details URI names this app's own package id, so the store opens this app's page;
            // the update button does not dismiss the dialog.
            intent.setData(Uri.parse("market://details?id=com.obtato.timecalculator"));
            // Started from the context given to the constructor, as a new task when that is no
            // activity. A device with no market app leaves the dialog open.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
        cancelBtn.setOnClickListener(v -> dismiss());
    }
}
