/*
 * Converts 1.5 years to days on the time-conversion screen, after checking that a lone decimal
 * point is refused with a prompt toast.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TimeConversionActivityTest extends AppTest {

    @Test
    public void convertsBetweenPickedUnitsWithTwoDecimalsByDefault() {
        TimeConversionActivity activity = Robolectric.buildActivity(TimeConversionActivity.class).setup().get();
        // A lone decimal point is no number.
        ((TextView) activity.findViewById(R.id.et_before_value)).setText(".");
        activity.findViewById(R.id.btn_time_conversion).performClick();
        assertEquals("请输入时间数值", ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.et_before_value)).setText("1.5");
        activity.findViewById(R.id.spinner_before_time_conversion).performClick();
        // Units are picked by their labels: years before the conversion and days after.
        pick("年");
        activity.findViewById(R.id.spinner_after_time_conversion).performClick();
        pick("日");
        activity.findViewById(R.id.btn_time_conversion).performClick();
        // Worked case: 1.5 × 365 = 547.5, shown with two decimals when no decimal setting has been
        // changed.
        assertEquals("547.50", ((TextView) activity.findViewById(R.id.et_after_value)).getText().toString());
    }
}
