package com.obtato.timecalculator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obtato.timecalculator.bean.RetirementInfo;

import java.time.LocalDate;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void retirementIsDelayedFromTodayByStepsUpToTheCap() {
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
    public void endMustFollowStartStrictlyOnlyForTypeOne() {
        assertFalse(DateUtils.checkStartAndEndTimeByYmd("2026-10-01", "2026-10-01", 1));
        assertTrue(DateUtils.checkStartAndEndTimeByYmd("2026-10-01", "2026-10-01", 2));
        assertFalse(DateUtils.checkStartAndEndTimeByYmd("2026-10-02", "2026-10-01", 2));
        assertFalse(DateUtils.checkStartAndEndTimeByYmd("", "2026-10-01", 1));
    }

    private static void assertRetirement(String expected, LocalDate birth, int age) {
        RetirementInfo info = DateUtils.calculateNewRetirementNew(birth, age);
        assertEquals(expected, info.getRetirementAge() + " " + info.getRetirementDate() + " " + info.getDelayMonth());
    }
}
