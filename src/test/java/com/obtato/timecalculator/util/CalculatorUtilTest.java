/*
 * Checks CalculatorUtil.calculatorFunction on duration, date and plain-number expressions,
 * including which mixes it rejects as invalid.
 */
package com.obtato.timecalculator.util;

import static org.junit.Assert.assertEquals;

import com.obtato.timecalculator.AppTest;

import org.junit.Test;

public class CalculatorUtilTest extends AppTest {

    @Test
    public void aSignBeforeACompoundDurationAppliesToAllItsParts() {
        // The sign covers the whole compound: 3 days minus 1 day 2 hours is 1 day 22 hours, not 2
        // days 2 hours.
        assertEquals("1天22小时", CalculatorUtil.calculatorFunction("3天-1天2小时"));
        assertEquals("1小时45分钟", CalculatorUtil.calculatorFunction("2小时30分钟-45分钟"));
        assertEquals("2天1小时1分钟1秒", CalculatorUtil.calculatorFunction("1天1小时1分钟1秒+1天"));
        // Subtracting 36 hours from noon on 2024-03-01 lands on midnight of the leap day
        // 2024-02-29.
        assertEquals("2024-02-29 00:00:00", CalculatorUtil.calculatorFunction("2024-03-01 12:00:00-1天12小时"));
    }

    @Test
    public void durationsAreSplitIntoWholeUnitsAndNumbersStayPlain() {
        // 1.5 hours is 90 minutes, split into whole units as 1 hour 30 minutes.
        assertEquals("1小时30分钟", CalculatorUtil.calculatorFunction("1.5小时"));
        assertEquals("2天", CalculatorUtil.calculatorFunction("1天×2"));
        // A duration that does not divide evenly keeps two decimals: 10 ÷ 3 gives 3.33 seconds.
        assertEquals("3.33秒", CalculatorUtil.calculatorFunction("10秒÷3"));
        // × binds tighter than +, so 1+2×3 is 7.
        assertEquals("7", CalculatorUtil.calculatorFunction("1+2×3"));
        assertEquals("2.5", CalculatorUtil.calculatorFunction("5÷2"));
        assertEquals("-1小时", CalculatorUtil.calculatorFunction("1小时-2小时"));
        // 60 minus 90 minutes gives negative 30 minutes.
        assertEquals("-30分钟", CalculatorUtil.calculatorFunction("1小时-1小时30分钟"));
        assertEquals("0秒", CalculatorUtil.calculatorFunction("1小时-60分钟"));
    }

    @Test
    public void mixedUnitsTwoDatesAndDivisionByZeroAreInvalid() {
        // A duration cannot be combined with a bare number, two dates cannot be subtracted, a date
        // cannot be multiplied, and division by zero is rejected.
        assertEquals("表达式无效", CalculatorUtil.calculatorFunction("1天+5"));
        assertEquals("表达式无效", CalculatorUtil.calculatorFunction("2024-01-02 00:00:00-2024-01-01 00:00:00"));
        assertEquals("表达式无效", CalculatorUtil.calculatorFunction("2024-01-01 00:00:00×2"));
        assertEquals("表达式无效", CalculatorUtil.calculatorFunction("5÷0"));
    }
}
