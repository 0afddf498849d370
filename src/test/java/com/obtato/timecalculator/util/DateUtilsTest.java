/*
 * Checks DateUtils rounding to a chosen number of decimals, whole-week counts, the next birthday
 * after today, retirement delay, and start/end ordering.
 */
package com.obtato.timecalculator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtato.timecalculator.AppTest;
import com.obtato.timecalculator.bean.RetirementInfo;

import java.time.LocalDate;

import org.junit.Test;

public class DateUtilsTest extends AppTest {

    @Test
    public void theChosenDecimalPlacesRoundHalfUpAndTheWholeSettingKeepsEveryDigit() {
        // 取整 rounds 2.5 up to 3, and a large value comes out with every digit and no grouping.
        assertEquals("3", DateUtils.getPositionResult(2.5, "取整"));
        assertEquals("10519200", DateUtils.getPositionResult(10519200.0, "取整"));
        assertEquals("0.3", DateUtils.getPositionResult(0.25, "1位"));
        // 90061 seconds is 1.04236… days, so two places give 1.04; 1/24 is 0.041666…, so four
        // places give 0.0417.
        assertEquals("1.04", DateUtils.getPositionResult(90061 / 86400.0, "2位"));
        assertEquals("0.0417", DateUtils.getPositionResult(1 / 24.0, "4位"));
        // The formatter from getPositionResultTwo gives "2" for 2.5 with 取整, unlike
        // getPositionResult. With 2位 it keeps the trailing zero, as in 547.50.
        assertEquals("2", DateUtils.getPositionResultTwo("取整").format(2.5));
        assertEquals("547.50", DateUtils.getPositionResultTwo("2位").format(547.5));
    }

    @Test
    public void wholeWeeksBetweenDatesShowNoDays() {
        // 21 days is exactly three weeks, so no day part is shown.
        assertEquals("3周", DateUtils.getWeekNum("2024-01-01", "2024-01-22"));
    }

    @Test
    public void theNextBirthdayIsAlwaysAfterToday() {
        LocalDate today = LocalDate.now();
        // A birthday falling today moves to next year; one falling tomorrow stays tomorrow.
        assertEquals(today.plusYears(1).toString(), DateUtils.getGreaterNowTimeBySourceTime(today.toString()));
        assertEquals(today.plusDays(1).toString(), DateUtils.getGreaterNowTimeBySourceTime(today.plusDays(1).minusYears(30).toString()));
        String lunar = DateUtils.getLunarTime(today.toString());
        // The lunar variant only promises a date after today and within 400 days.
        assertTrue(LocalDate.parse(lunar).isAfter(today));
        assertTrue(LocalDate.parse(lunar).isBefore(today.plusDays(400)));
    }

    @Test
    public void retirementIsDelayedFromTodayByStepsUpToTheCap() {
        // Born in March 1960 at age 60 gives retirement in March 2020 with no delay.
        assertRetirement("60岁 2020年03月 0个月", LocalDate.of(1960, 3, 1), 60);
        // Due next month: one step of delay.
        LocalDate birth = LocalDate.now().withDayOfMonth(1).plusMonths(1).minusYears(60);
        LocalDate retirement = birth.plusYears(60).plusMonths(1);
        assertRetirement(String.format("60岁1个月 %d年%02d月 1个月", retirement.getYear(), retirement.getMonthValue()), birth, 60);
        // Far off: 36 months at most, 60 for the age of 50.
        assertRetirement("63岁 2063年01月 36个月", LocalDate.of(2000, 1, 1), 60);
        assertRetirement("55岁 2055年01月 60个月", LocalDate.of(2000, 1, 1), 50);
    }

    @Test
    public void endMayNotPrecedeStartAndMustFollowItStrictlyForTypeOne() {
        // Equal date-times pass the full-timestamp check. Type 1 requires the end to be strictly
        // later, type 2 accepts an equal day, and an empty start fails.
        assertTrue(DateUtils.checkStartAndEndTimeByYmdhms("2024-01-01 00:00:00", "2024-01-01 00:00:00"));
        assertFalse(DateUtils.checkStartAndEndTimeByYmdhms("2024-01-02 01:01:01", "2024-01-01 00:00:00"));
        assertFalse(DateUtils.checkStartAndEndTimeByYmd("2026-10-01", "2026-10-01", 1));
        assertTrue(DateUtils.checkStartAndEndTimeByYmd("2026-10-01", "2026-10-01", 2));
        assertFalse(DateUtils.checkStartAndEndTimeByYmd("2026-10-02", "2026-10-01", 2));
        assertFalse(DateUtils.checkStartAndEndTimeByYmd("", "2026-10-01", 1));
    }

    /**
     * Joins age, date and delay with single spaces so that each case fits one string.
     */
    private static void assertRetirement(String expected, LocalDate birth, int age) {
        RetirementInfo info = DateUtils.calculateNewRetirementNew(birth, age);
        assertEquals(expected, info.getRetirementAge() + " " + info.getRetirementDate() + " " + info.getDelayMonth());
    }
}
