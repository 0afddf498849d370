// Stand-in for AndroidPicker's OnOptionSelectedListener: told which option the wheel stopped on
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionSelectedListener {

    void onOptionSelected(int position, Object item);
}
