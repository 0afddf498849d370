/*
 * Shows and hides one loading dialog held in a single static field, so showLoadingDialog and
 * dismissLoadingDialog act on the same instance from any caller.
 */
package com.obtato.timecalculator.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.TextView;

import com.obtato.timecalculator.R;

public class DialogUtil {
    private static AlertDialog alertDialog;

    public static void showLoadingDialog(final Context context, String message) {
        // If a dialog is already showing, the call does nothing: its text is not replaced by the
        // new message.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(context).create();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
            alertDialog.show();
            // The layout is set after show() because an AlertDialog builds its own content when
            // first shown and would overwrite an earlier setContentView.
            alertDialog.setContentView(R.layout.loading_alert);
            TextView tv = alertDialog.findViewById(R.id.tv_tips);
            tv.setText(message);
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }

    public static void dismissLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
