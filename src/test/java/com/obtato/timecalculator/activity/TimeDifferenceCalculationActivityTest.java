/*
 * Sets the common decimal setting to whole numbers. It then measures the time between 2000-01-01
 * and 2020-01-01 on the difference screen and reads the total and each single-unit difference.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TimeDifferenceCalculationActivityTest extends AppTest {

    private static String text(TimeDifferenceCalculationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDifferenceWithTheChosenDecimalPlaces() {
        CommonSetActivity settings = Robolectric.buildActivity(CommonSetActivity.class).setup().get();
        settings.findViewById(R.id.common_decimal_set_relative).performClick();
        // The settings screen stores this choice, and the difference screen built after it reads
        // it.
        pick("取整");

        TimeDifferenceCalculationActivity activity = Robolectric.buildActivity(TimeDifferenceCalculationActivity.class).setup().get();
        activity.findViewById(R.id.linear_start_time).performClick();
        pick("2000年", "01月", "01日", "00时", "00分", "00秒");
        activity.findViewById(R.id.linear_end_time).performClick();
        pick("2020年", "01月", "01日", "00时", "00分", "00秒");
        activity.findViewById(R.id.btn_calculation).performClick();
        // Twenty years with five leap years (2000, 2004, 2008, 2012, 2016) make 20 × 365 + 5 =
        // 7305 days.
        assertEquals("7305 天 0 时 0 分 0 秒", text(activity, R.id.tv_result_total_difference));
        assertEquals("7305天", text(activity, R.id.tv_result_days_difference));
        // Each unit is the previous one times 24, 60 and 60: 175320 hours, 10519200 minutes and
        // 631152000 seconds.
        assertEquals("175320小时", text(activity, R.id.tv_result_hour_difference));
        assertEquals("10519200分钟", text(activity, R.id.tv_result_minute_difference));
        assertEquals("631152000秒", text(activity, R.id.tv_result_second_difference));
    }
}
