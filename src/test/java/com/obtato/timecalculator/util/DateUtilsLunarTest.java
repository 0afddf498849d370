/*
 * Checks DateUtils.solarToLunar's year, month and day names, including a leap month and a date
 * whose lunar year differs from its solar year.
 */
package com.obtato.timecalculator.util;

import static org.junit.Assert.assertEquals;

import com.obtato.timecalculator.AppTest;

import org.junit.Test;

public class DateUtilsLunarTest extends AppTest {

    @Test
    public void solarToLunarNamesYearMonthAndDayWithLeapMonthsAndYearEnds() {
        assertEquals("乙巳年(2025)正月初一", DateUtils.solarToLunar("2025-01-29"));
        assertEquals("癸卯年(2023)闰二月初一", DateUtils.solarToLunar("2023-03-22"));
        // 2024-02-09 still belongs to the 癸卯 lunar year, so the year label follows the lunar
        // calendar.
        assertEquals("癸卯年(2023)腊月三十", DateUtils.solarToLunar("2024-02-09"));
        assertEquals("甲辰年(2024)三月廿三", DateUtils.solarToLunar("2024-05-01"));
    }
}
