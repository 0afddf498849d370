/*
 * Fills the ovulation calculator through its pickers and checks the result table for one full
 * cycle. The calculate button first rejects missing input. The pickers then set a 5-day period, a
 * 28-day cycle and a start on 1 March. After that the table holds one leading row plus one row per
 * cycle day, each with its label and date.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class OvulationPeriodCalculatorActivityTest extends AppTest {

    @Test
    public void tablesTheMenstrualSafeAndOvulationDaysOfACycle() {
        Activity activity = Robolectric.buildActivity(OvulationPeriodCalculatorActivity.class).setup().get();
        activity.findViewById(R.id.btn_calculation).performClick();
        // With no period length chosen, calculating only shows a toast.
        assertEquals("选择经期天数", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.period_day_layout).performClick();
        pick(2);
        activity.findViewById(R.id.period_week_day_layout).performClick();
        pick(2);
        // 1 March of this year; the picker starts with last year.
        activity.findViewById(R.id.menstrual_time_layout).performClick();
        pick(1, 2, 0);
        // Both picks are read back from their labels before calculating.
        assertEquals("5 28", ((TextView) activity.findViewById(R.id.period_day)).getText() + " " + ((TextView) activity.findViewById(R.id.period_week_day)).getText());

        activity.findViewById(R.id.btn_calculation).performClick();
        TableLayout table = activity.findViewById(R.id.tl_result);
        assertEquals(View.VISIBLE, table.getVisibility());
        // One row comes before the days, so day n sits at child n, with 28 day rows for a 28-day
        // cycle.
        assertEquals(1 + 28, table.getChildCount());
        String march = LocalDate.now().getYear() + "-03-";
        // Days 1 to 5 carry the 月经期 label, day 6 switches to 安全期, days 10 and 19 carry 排卵期, and
        // day 28 is back to 安全期.
        assertEquals("月经期 " + march + "01", row(table, 1));
        assertEquals("月经期 " + march + "05", row(table, 5));
        assertEquals("安全期 " + march + "06", row(table, 6));
        assertEquals("排卵期 " + march + "10", row(table, 10));
        assertEquals("排卵期 " + march + "19", row(table, 19));
        assertEquals("安全期 " + march + "28", row(table, 28));
    }

    /**
     * Reads the label cell and the date cell of the row at index.
     */
    private static String row(TableLayout table, int index) {
        TableRow row = (TableRow) table.getChildAt(index);
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(1)).getText();
    }
}
