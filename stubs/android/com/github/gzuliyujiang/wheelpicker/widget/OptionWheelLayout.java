// Stand-in for AndroidPicker's OptionWheelLayout: holds the OptionPicker's wheel
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

public class OptionWheelLayout extends FrameLayout {

    private final WheelView wheelView;

    public OptionWheelLayout(Context context) {
        super(context);
        wheelView = new WheelView(context);
        addView(wheelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        wheelView.setOnItemSelectedListener(index -> listener.onOptionSelected(index, wheelView.getAdapter().getItem(index)));
    }
}
