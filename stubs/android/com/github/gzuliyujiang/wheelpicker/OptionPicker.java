// Stand-in for AndroidPicker's OptionPicker: a bottom dialog with one wheel; 确定 hands (position, item) to the listener
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Arrays;

public class OptionPicker extends Dialog {

    private final OptionWheelLayout wheelLayout;
    private final TextView titleView;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setBackgroundColor(0xFFF2F2F2);
        TextView cancel = createBarText("取消", 0xFF777777);
        titleView = createBarText("", Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = createBarText("确定", 0xFF1E88E5);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            int position = getWheelView().getCurrentItem();
            onOptionPickedListener.onOptionPicked(position, getWheelView().getAdapter().getItem(position));
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        wheelLayout = new OptionWheelLayout(activity);
        root.addView(wheelLayout);
        setContentView(root);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView createBarText(String text, int color) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(16);
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public void setData(Object... data) {
        getWheelView().setData(Arrays.asList(data));
    }

    public void setOnOptionPickedListener(OnOptionPickedListener onOptionPickedListener) {
        this.onOptionPickedListener = onOptionPickedListener;
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getWheelView() {
        return wheelLayout.getWheelView();
    }

    public TextView getTitleView() {
        return titleView;
    }
}
