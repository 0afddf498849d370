/*
 * Shows an agreement dialog whose body text has two clickable ranges plus agree and disagree
 * controls, each reported to a caller-supplied listener. The views and spans are set up in
 * onCreate. The three listeners are only read when a tap happens, so the setters may be called
 * before or after show but before the first tap. No click here dismisses the dialog.
 */
package com.obtato.timecalculator.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obtato.timecalculator.R;

public class SplashDialog extends AlertDialog {
    //用户协议弹窗

    private TextOnClickListener listener;
    private SureOnClickListener sureListener;
    private CancelOnClickListener cancelListener;

    public SplashDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_splash);

        TextView body = findViewById(R.id.tv_body);
        Button sure = findViewById(R.id.btn_agree);
        TextView cancelTV = findViewById(R.id.tv_disagree);


        SpannableString spannableString = new SpannableString(getContext().getString(R.string.personal_information_protection_guidelines_detail));
        // Span offsets are character indices into the resource string with the end excluded, so
        // this range covers indices 53 to 58. Both ranges need the string to be at least 66
        // characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Code 1 marks the first range and code 2 the second, so the listener can tell
                // which was tapped.
                listener.onClick(1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }
        }, 53, 59, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
                //去掉下划线
            }
        }, 60, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
        // hides the tint shown on press.
        body.setMovementMethod(LinkMovementMethod.getInstance());
        body.setHighlightColor(Color.TRANSPARENT);
        body.setText(spannableString);

        sure.setOnClickListener(v -> {
            sureListener.onSure();
        });

        cancelTV.setOnClickListener(v -> cancelListener.onCancel());
    }

    public void setTextOnClickListener(TextOnClickListener listener) {
        this.listener = listener;
    }

    public void setSureOnClickListener(SureOnClickListener sureListener) {
        this.sureListener = sureListener;
    }

    public void setCancelOnClickListener(CancelOnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }


    public interface TextOnClickListener {
        void onClick(int code);
    }

    public interface SureOnClickListener {
        void onSure();
    }

    public interface CancelOnClickListener {
        void onCancel();
    }
}
