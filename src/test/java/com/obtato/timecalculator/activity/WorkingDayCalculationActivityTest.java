/*
 * Exercises the working-day screen in its two modes: classifying every day of a date range, and
 * finding the date reached after a number of working days. Each mode first reports missing or bad
 * inputs through toasts, then asks the server, and the test polls until the result views are
 * filled. Wheel picks pass zero-based positions, so a month or day position is one less than its
 * number.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WorkingDayCalculationActivityTest extends AppTest {

    // The date pickers of this screen start in 2019.
    private static final int YEAR_2026 = 2026 - 2019;

    @Test
    public void countsWorkingRestAndHolidayDaysOfARangeWithNationalDayAndExpandsTheirLists() {
        Activity activity = Robolectric.buildActivity(WorkingDayCalculationActivity.class).setup().get();
        // Calculating before any start date is picked is refused with a toast.
        activity.findViewById(R.id.btn_calculation).performClick();
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.linear_start_date).performClick();
        // Positions 8 and 27 are September and day 28, so the range starts on 2026-09-28.
        pick(YEAR_2026, 8, 27);
        activity.findViewById(R.id.linear_end_date).performClick();
        // Positions 9 and 10 make the end 2026-10-11, which the screen echoes at once, before any
        // calculation.
        pick(YEAR_2026, 9, 10);
        assertEquals("2026-10-11", text(activity, R.id.tv_result_end_date));

        activity.findViewById(R.id.btn_calculation).performClick();
        waitFor(() -> !text(activity, R.id.tv_total_day_value).isEmpty());
        // 2026-09-28 through 2026-10-11 inclusive is 3 + 11 = 14 days, and the 6 working, 1 rest
        // and 7 holiday days below add up to that.
        assertEquals("14", text(activity, R.id.tv_total_day_value));
        // 09-28..09-30, 10-08, 10-09 and the adjusted working Saturday 10-10
        assertEquals("6", text(activity, R.id.tv_work_day));
        // Only Sunday 10-11 is a plain rest day, while 10-01 to 10-07 are the holiday.
        assertEquals("1", text(activity, R.id.tv_rest_day));
        assertEquals("7", text(activity, R.id.tv_legal_holiday));
        // Each arrow toggles its list open; tapping the rest-day arrow again at the end closes
        // that list to empty text.
        activity.findViewById(R.id.image_work_day).performClick();
        activity.findViewById(R.id.image_rest_day).performClick();
        activity.findViewById(R.id.image_legal_holiday).performClick();
        assertTrue(text(activity, R.id.tv_work_day_list).endsWith("2026-10-09\n2026-10-10\n"));
        assertEquals("2026-10-11\n", text(activity, R.id.tv_rest_day_list));
        assertTrue(text(activity, R.id.tv_legal_holiday_list).startsWith("2026-10-01 国庆节\n"));
        activity.findViewById(R.id.image_rest_day).performClick();
        assertEquals("", text(activity, R.id.tv_rest_day_list));
    }

    @Test
    public void findsTheEndDateAfterWorkingDaysWithASingleRestWeek() {
        Activity activity = Robolectric.buildActivity(WorkingDayCalculationActivity.class).setup().get();
        // Switches to the working-day sum mode, which shows its own input block.
        activity.findViewById(R.id.work_sum).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.work_day_sum_linear).getVisibility());
        activity.findViewById(R.id.btn_calculator).performClick();
        assertEquals("选择开始日期", ShadowToast.getTextOfLatestToast());

        // An end past this year is refused before asking the server.
        int nowYear = LocalDate.now().getYear();
        activity.findViewById(R.id.work_day_sum_relative).performClick();
        // Positions 11 and 19 give December 20 of the current year.
        pick(nowYear - 2019, 11, 19);
        ((EditText) activity.findViewById(R.id.work_day_sum_day_num_et)).setText("99999999999");
        // A day count this large is rejected before the year range is checked.
        activity.findViewById(R.id.btn_calculator).performClick();
        assertEquals("请输入正确的天数", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.work_day_sum_day_num_et)).setText("20");
        // Twenty working days from December 20 run into next year, past the supported range.
        activity.findViewById(R.id.btn_calculator).performClick();
        assertEquals("仅支持2019年至" + nowYear + "年的工作日查询", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.work_day_sum_relative).performClick();
        // Positions 9 and 11 give 2026-10-12, a Monday.
        pick(YEAR_2026, 9, 11);
        ((EditText) activity.findViewById(R.id.work_day_sum_day_num_et)).setText("6");
        activity.findViewById(R.id.choose_work_type).performClick();
        // The second entry of the work-type wheel is the week with one rest day.
        pick(1);
        assertEquals("单休", text(activity, R.id.spinner_work_type));
        activity.findViewById(R.id.btn_calculator).performClick();
        waitFor(() -> !text(activity, R.id.work_day_sum_result).isEmpty());
        // From Monday 10-12, working Saturdays: the sixth working day is Saturday 10-17.
        assertEquals("2026年10月17日（星期六）", text(activity, R.id.work_day_sum_result));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
