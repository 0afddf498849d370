/*
 * Checks that the due-date calculator asks first for the cycle length and then for the last period
 * before calculating. Once both are set, it shows the due date and the pregnancy week derived from
 * them.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ChildBirthCalculatorActivityTest extends AppTest {

    @Test
    public void givesTheDueDateAndPregnancyWeekFromTheCycleAndLastPeriod() {
        Activity activity = Robolectric.buildActivity(ChildBirthCalculatorActivity.class).setup().get();
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("选择月经周期", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.menstrual_cycle_layout).performClick();
        // Index 10 on the cycle wheel yields a 30-day cycle.
        pick(10);
        assertEquals("30", text(activity, R.id.menstrual_cycle));
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("选择末次月经时间", ShadowToast.getTextOfLatestToast());
        // Two weeks ago; the picker starts with last year.
        LocalDate lastPeriod = LocalDate.now().minusDays(14);
        activity.findViewById(R.id.menstrual_time_layout).performClick();
        // The year index is 1 for this year, and 0 when two weeks back falls in last year. The
        // month and day indices are zero based.
        pick(lastPeriod.getYear() - LocalDate.now().getYear() + 1, lastPeriod.getMonthValue() - 1, lastPeriod.getDayOfMonth() - 1);

        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.due_date_relative).getVisibility());
        // 280 days plus the 2 days the cycle is longer than 28
        assertEquals(lastPeriod.plusDays(282).toString(), text(activity, R.id.due_date));
        // Fourteen days since the last period is two whole weeks, shown as week 3.
        assertEquals("3", text(activity, R.id.due_date_week));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
