/*
 * Checks the decimal-places setting. On first open the screen shows 2位 and already has that value
 * stored under calculate/choose_position_num. Its option picker lists 取整 and then 1位 to 4位, and a
 * picked value is shown, stored, and shown again by a newly built screen.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CommonSetActivityTest extends AppTest {

    @Test
    public void showsTwoPlacesByDefaultAndSavesThePickedPlaces() {
        CommonSetActivity set = Robolectric.buildActivity(CommonSetActivity.class).setup().get();
        TextView decimal = set.findViewById(R.id.tv_common_decimal);
        assertEquals("2位", decimal.getText().toString());
        // The default is already in preferences right after setup, not only on the label.
        assertEquals("2位", SPManager.readString("calculate", "choose_position_num"));

        set.findViewById(R.id.common_decimal_set_relative).performClick();
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            // The first five adapter items are joined with a trailing space each, so the expected
            // string ends in a space.
            items.append(picker.getWheelView().getAdapter().getItem(i)).append(' ');
        }
        assertEquals("取整 1位 2位 3位 4位 ", items.toString());
        pick("3位");
        assertEquals("3位", decimal.getText().toString());
        assertEquals("3位", SPManager.readString("calculate", "choose_position_num"));
        // A second screen built from scratch shows 3位, so it reads the stored choice rather than
        // the default.
        assertEquals("3位", ((TextView) Robolectric.buildActivity(CommonSetActivity.class).setup().get()
                .findViewById(R.id.tv_common_decimal)).getText().toString());
    }
}
