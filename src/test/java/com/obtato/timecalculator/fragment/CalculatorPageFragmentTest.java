/*
 * Tests the calculator page inside the main screen: its date header and holiday name, the day,
 * month and year progress bars, the cleanup when the screen goes away, and the fifteen tool tiles.
 * Each test builds MainActivity and waits until a CalculatorPageFragment has a view; page and find
 * keep that screen in the main field. The stub server's date is set only around the test that
 * needs a holiday, and it is reset in finally so later tests see the real date.
 */
package com.obtato.timecalculator.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.MainActivity;
import com.obtato.timecalculator.bean.CalculatorImageBean;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Locale;

import cn.hutool.core.date.ChineseDate;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

public class CalculatorPageFragmentTest extends AppTest {

    private MainActivity main;

    /**
     * Builds a fresh main screen, replacing main, and polls until the calculator page is attached.
     */
    private View page() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find() != null);
        return find();
    }

    private View find() {
        // Returns the view of the first calculator page among the attached fragments, or null
        // while none is attached yet.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalculatorPageFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTodayItsHolidayAndHowMuchOfTheDayMonthAndYearHasPassed() {
        // The stub server answers holiday lookups as if today were 2025-10-01, National Day, while
        // the device clock stays real.
        StubServer.setToday(LocalDate.of(2025, 10, 1));
        try {
            View page = page();
            LocalDateTime now = LocalDateTime.now();
            assertTrue(text(page, R.id.tv_time_lunar_year).startsWith(new ChineseDate(LocalDate.now()).toString()));
            assertEquals(String.format("%02d月%02d日", now.getMonthValue(), now.getDayOfMonth()), text(page, R.id.tv_time_lunar_date));
            // Day-of-week values run from 1 for Monday to 7 for Sunday, so a Wednesday, value 3,
            // picks the third character after 星期.
            assertEquals("星期" + "一二三四五六日".charAt(now.getDayOfWeek().getValue() - 1), text(page, R.id.tv_time_week));
            waitFor(() -> page.findViewById(R.id.tv_holiday_name).getVisibility() == View.VISIBLE);
            assertEquals("国庆节", text(page, R.id.tv_holiday_name));

            ProgressBar day = page.findViewById(R.id.calculator_page_top_day_percentage_num);
            assertEquals(1000, day.getMax());
            // The bar counts thousandths of the day. At noon, 43200 seconds, that is 43200 * 1000
            // / 86400 = 500, and the delta of 2 allows for time passing between the two reads.
            assertEquals(now.toLocalTime().toSecondOfDay() * 1000.0 / 86400, day.getProgress(), 2);
            assertTrue(text(page, R.id.calculator_page_top_day_percentage_text).startsWith("今日已过"));
            ProgressBar month = page.findViewById(R.id.calculator_page_top_month_percentage_num);
            // The bar counts thousandths of the month by day number; for example, day 15 of a
            // 30-day month gives 500.
            assertEquals(now.getDayOfMonth() * 1000 / now.toLocalDate().lengthOfMonth(), month.getProgress(), 1);
            ProgressBar year = page.findViewById(R.id.calculator_page_top_year_percentage_num);
            assertEquals(now.getDayOfYear() * 1000 / now.toLocalDate().lengthOfYear(), year.getProgress(), 1);
            // The time left in the year reads as days, hours and minutes.
            assertTrue(text(page, R.id.calculator_page_top_year_time).matches("剩余\\d+天\\d+小时\\d+分"));
        } finally {
            StubServer.setToday(null);
        }
    }

    @Test
    public void aCommaDecimalLocaleStillFillsTheBarsAndLeavingEndsTheTickerAndTheBusSubscription() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany formats decimals with a comma. The locale is set only while the screen is built
        // and is restored in finally, so no other test sees it.
        Locale.setDefault(Locale.GERMANY);
        ActivityController<MainActivity> controller;
        try {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            waitFor(() -> find() != null);
        } finally {
            Locale.setDefault(locale);
        }
        ProgressBar year = find().findViewById(R.id.calculator_page_top_year_percentage_num);
        // The bar still holds the day-of-year share, so building under this locale left the value
        // intact.
        assertEquals(LocalDate.now().getDayOfYear() * 1000 / LocalDate.now().lengthOfYear(), year.getProgress(), 1);
        Fragment page = main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof CalculatorPageFragment).findFirst().get();
        // The private ticker handler is read by reflection to check that it is empty after the
        // screen is destroyed.
        Field ticker = CalculatorPageFragment.class.getDeclaredField("mHandler");
        ticker.setAccessible(true);
        controller.pause().stop().destroy();
        // No pending ticks and no bus subscription may outlive the destroyed page.
        assertFalse(((Handler) ticker.get(page)).hasMessagesOrCallbacks());
        assertFalse(EventBus.getDefault().isRegistered(page));
    }

    @Test
    public void eachOfTheFifteenTilesShowsItsIconAndTitleAndOpensItsScreen() {
        // Each row gives the icon resource name, the shown title and the simple class name of the
        // screen the tile opens, in grid order.
        String[][] tiles = {
                {"work_icon_40", "工作日计算", "WorkingDayCalculationActivity"},
                {"birthday_icon_45", "年龄计算", "AgeCalculationActivity"},
                {"time_icon_37", "时间计算", "TimeCalculationActivity"},
                {"shalou_icon_25", "时间差计算", "TimeDifferenceCalculationActivity"},
                {"history_in_today_icon_40", "历史上的今天", "TodayInHistoryActivity"},
                {"unit_conversion_icon_37", "时间单位换算", "TimeConversionActivity"},
                {"shelf_life_icon_40", "保质期计算", "ShelfLifeActivity"},
                {"jieqi_icon_37", "二十四节气", "SolarTermsActivity"},
                {"holiday_icon_40", "今年节假日", "NowYearHolidayActivity"},
                {"week_icon_28", "周数计算", "WeekCalculatorActivity"},
                {"world_clock_icon_25", "世界时钟", "WorldClockActivity"},
                {"vaccinum_100", "疫苗接种计算", "BabyVaccinumActivity"},
                {"child_birth_icon_new", "预产期计算", "ChildBirthCalculatorActivity"},
                {"ovulation_period_icon_30", "排卵期计算", "OvulationPeriodCalculatorActivity"},
                {"retirement_age_32", "退休年龄计算", "RetirementAgeActivity"}};
        RecyclerView grid = page().findViewById(R.id.math_units_rv);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals(tiles.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < tiles.length; i++) {
            // Scrolling makes each tile's holder exist before it is looked up.
            grid.scrollToPosition(i);
            int position = i;
            waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            // The icon is checked by resource entry name through the icon array the grid uses.
            assertEquals(tiles[i][0], main.getResources().getResourceEntryName(CalculatorImageBean.imgsCalculatorUnits[i]));
            assertEquals(tiles[i][1], ((TextView) tile.findViewById(R.id.text_tv)).getText().toString());
            // Only tiles 11 to 13 carry the extra type marker.
            assertEquals(i >= 11 && i <= 13, tile.findViewById(R.id.calculator_type).getVisibility() == View.VISIBLE);
            tile.performClick();
            // Each click must start the listed activity, read from the queue of started intents.
            assertEquals("com.obtato.timecalculator.activity." + tiles[i][2],
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
