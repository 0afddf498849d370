// Stand-in for Android-PickerView's OnItemSelectedListener: told when a wheel stops on an item
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
