/*
 * Exercises the age calculator with one Gregorian and one lunar birth date. It drives the date
 * picker dialog through its wheels and compares the result labels with values recomputed here from
 * java.time and hutool's ChineseDate. The shared activity field lets the text helper read labels.
 * openPicker must run before the dialog's fields are read, because the click it makes is what
 * opens the dialog.
 */
package com.obtato.timecalculator.activity;

import static org.junit.Assert.assertEquals;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import cn.hutool.core.date.ChineseDate;
import android.app.Dialog;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AgeCalculationActivityTest extends AppTest {

    private AgeCalculationActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicking the birthday row opens the picker, and its wheel views are then collected from the
     * newest dialog's decor view. The indices below rely on that order: 0 for years and 1 for
     * months.
     */
    private List<WheelView> openPicker() {
        activity.findViewById(R.id.linear_birthday_date).performClick();
        return wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    @Test
    public void givesAgeAndNextBirthdayForAGregorianOrALunarBirthDate() {
        activity = Robolectric.buildActivity(AgeCalculationActivity.class).setup().get();
        LocalDate today = LocalDate.now();
        List<WheelView> wheels = openPicker();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView years = wheels.get(0);
        // The year wheel ends at the current year, so its last item is today's year with the year
        // suffix.
        assertEquals(today.getYear() + "年", years.getAdapter().getItem(years.getAdapter().getItemsCount() - 1));
        // The test scrolls to the first item and then switches back to the Gregorian tab, and
        // checks that the wheels then start at 1901 and the first month.
        years.setCurrentItem(0);
        picker.findViewById(R.id.gregorian_tv).performClick();
        assertEquals("1901年", years.getAdapter().getItem(0));
        assertEquals("01月", wheels.get(1).getAdapter().getItem(0));

        pick("2000年", "01月", "01日");
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("2000年01月01日", text(R.id.tv_result_birthday_date));
        activity.findViewById(R.id.btn_calculation).performClick();
        // Period.between splits the span into whole years, months and days, the same three parts
        // the age label joins with its unit characters.
        Period age = Period.between(LocalDate.of(2000, 1, 1), today);
        assertEquals(age.getYears() + "岁" + age.getMonths() + "个月" + age.getDays() + "天", text(R.id.tv_birth_text));
        long days = ChronoUnit.DAYS.between(LocalDate.of(2000, 1, 1), today);
        assertEquals(String.valueOf(days), text(R.id.tv_result_birthday_day));
        // Years here are whole days divided by 365, ignoring leap days. For example, 9000 days
        // gives 24.
        assertEquals(String.valueOf(days / 365), text(R.id.tv_result_birthday_year));
        assertEquals(String.valueOf(days * 24 * 60), text(R.id.tv_result_birthday_min));
        assertEquals("辰龙", text(R.id.tv_result_birthday_any_of_the_twelve_animals));
        assertEquals("摩羯座", text(R.id.tv_result_birthday_constellation));
        // The next birthday for a 1 January birth is expected on 1 January of next year, counted
        // in days from today.
        assertEquals(ChronoUnit.DAYS.between(today, LocalDate.of(today.getYear() + 1, 1, 1)) + "天", text(R.id.tv_next_age_num));

        openPicker();
        picker.findViewById(R.id.lunar_tv).performClick();
        pick("2000年", "正月", "初一");
        picker.findViewById(R.id.tv_finish).performClick();
        assertEquals("庚辰年(2000)正月初一", text(R.id.tv_result_birthday_date));
        activity.findViewById(R.id.btn_calculation).performClick();
        // The lunar first day of the first month of 2000 falls on 5 February 2000, so the age is
        // measured from that Gregorian day.
        age = Period.between(LocalDate.of(2000, 2, 5), today);
        assertEquals(age.getYears() + "岁" + age.getMonths() + "个月" + age.getDays() + "天", text(R.id.tv_birth_text));
        LocalDate next = today;
        // Starting one year back, the loop converts each lunar new year to a Gregorian date and
        // stops at the first one after today, which is the expected next birthday. In a January
        // before the lunar new year, the start year's date is already past, so the current year's
        // date is the answer.
        for (int y = today.getYear() - 1; !next.isAfter(today); y++) {
            next = new ChineseDate(y, 1, 1, false).getGregorianDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        }
        assertEquals(ChronoUnit.DAYS.between(today, next) + "天", text(R.id.tv_next_age_num));
    }
}
