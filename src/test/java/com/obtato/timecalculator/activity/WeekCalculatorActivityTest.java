/*
 * Drives the week calculator screen through both of its modes using clicks and wheel picks, then
 * reads the result text views. The first mode counts the span between two dates, and the second
 * moves one date by a number of weeks.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeekCalculatorActivityTest extends AppTest {

    @Test
    public void countsWeeksBetweenTwoDatesAndMovesADateByWeeks() {
        WeekCalculatorActivity activity = Robolectric.buildActivity(WeekCalculatorActivity.class).setup().get();
        activity.findViewById(R.id.one_start_time).performClick();
        pick("2024年", "01月", "01日");
        activity.findViewById(R.id.one_end_time).performClick();
        pick("2024年", "01月", "18日");
        activity.findViewById(R.id.one_btn).performClick();
        // From 2024-01-01 to 2024-01-18 is 17 days, which is 2 weeks and 3 days.
        assertEquals("2周3天", ((TextView) activity.findViewById(R.id.one_result)).getText().toString());

        // The type switch has to be clicked first so that the second mode's block becomes visible.
        activity.findViewById(R.id.week_two_type).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.week_two_type_visiility).getVisibility());
        activity.findViewById(R.id.two_start_time).performClick();
        pick("2024年", "01月", "01日");
        ((TextView) activity.findViewById(R.id.tv_week_num)).setText("3");
        activity.findViewById(R.id.choose_calculator_type).performClick();
        pick("相减");
        // Three weeks, or 21 days, before 2024-01-01 lands on 2023-12-11.
        activity.findViewById(R.id.btn_plus).performClick();
        assertEquals("2023年12月11日", ((TextView) activity.findViewById(R.id.two_result)).getText().toString());
    }
}
