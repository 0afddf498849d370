// Stand-in for AndroidPicker's WheelView: the Android-PickerView wheel stand-in over a list of options
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView extends com.contrarywind.view.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public void setData(List<?> data) {
        setAdapter(new ArrayWheelAdapter<>(data));
    }

    public String formatItem(int position) {
        return String.valueOf(getAdapter().getItem(position));
    }
}
