/*
 * Drives the shelf-life screen. Calculating without a production time gives a prompt toast, and so
 * does calculating without a valid amount. A value beyond int range is refused as if it were
 * empty. With January 31, 2026 08:00 and one month, the result must fall back to the last day of
 * February.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ShelfLifeActivityTest extends AppTest {

    @Test
    public void addsAMonthToAProductionTimeEndingOnTheLastDayOfAShorterMonth() {
        Activity activity = Robolectric.buildActivity(ShelfLifeActivity.class).setup().get();
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("请选择生产时间", ShadowToast.getTextOfLatestToast());
        // The picker starts in 1923.
        activity.findViewById(R.id.linear_initial_time).performClick();
        // Indexes per wheel: year 103 is 2026, month 0 is January, day 30 is the 31st, hour 8, and
        // minute and second 0.
        pick(2026 - 1923, 0, 30, 8, 0, 0);
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("请输入保质期限", ShadowToast.getTextOfLatestToast());
        // An amount past the int range is refused like a missing one.
        ((EditText) activity.findViewById(R.id.et_sum_value)).setText("99999999999");
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("请输入保质期限", ShadowToast.getTextOfLatestToast());
        // The refused amount leaves the result field empty.
        assertEquals("", text(activity, R.id.tv_time_calculation_result));
        ((EditText) activity.findViewById(R.id.et_sum_value)).setText("1");
        activity.findViewById(R.id.spinner_sum).performClick();
        pick(1);
        assertEquals("月", text(activity, R.id.spinner_sum));

        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("2026-01-31 08:00:00", text(activity, R.id.tv_time_shengchan));
        // 2026 is not a leap year, so January 31 plus one month ends on February 28.
        assertEquals("2026-02-28 08:00:00", text(activity, R.id.tv_time_calculation_result));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
