/*
 * Checks GeneralToolsUtil's zodiac animal over two twelve-year cycles and the star sign on both
 * sides of every monthly cutoff day.
 */
package com.obtato.timecalculator.util;

import static org.junit.Assert.assertEquals;

import com.obtato.timecalculator.AppTest;

import org.junit.Test;

public class GeneralToolsUtilTest extends AppTest {

    @Test
    public void theZodiacAnimalFollowsTheTwelveYearCycle() {
        // Two characters per animal, starting from 子鼠 for 2020.
        String animals = "子鼠丑牛寅虎卯兔辰龙巳蛇午马未羊申猴酉鸡戌狗亥猪";
        for (int i = 0; i < 24; i++) {
            // i % 12 * 2 selects the pair, so 2032 wraps back to 子鼠.
            assertEquals(animals.substring(i % 12 * 2, i % 12 * 2 + 2), GeneralToolsUtil.getAnyOfTheTwelveAnimals((2020 + i) + "-06-01"));
        }
    }

    @Test
    public void theStarSignChangesOnItsCutoffDay() {
        // Thirteen entries, so signs[m] is the sign after month m's cutoff, and December wraps to
        // 摩羯座.
        String[] signs = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] cutoffs = {21, 20, 21, 21, 22, 22, 23, 24, 24, 24, 23, 22};
        for (int m = 1; m <= 12; m++) {
            String month = String.format("2000-%02d-", m);
            // The day before the cutoff keeps the earlier sign. For January, 2000-01-20 is 摩羯座 and
            // 2000-01-21 is 水瓶座.
            assertEquals(signs[m - 1], GeneralToolsUtil.getConstellation(month + (cutoffs[m - 1] - 1)));
            assertEquals(signs[m], GeneralToolsUtil.getConstellation(month + cutoffs[m - 1]));
        }
    }
}
