/*
 * Derives a Chinese zodiac animal from a date's year and a Western star sign from its month and
 * day, reading each part at fixed character positions. Both methods expect zero-padded text like
 * yyyy-MM-dd; shorter text throws StringIndexOutOfBoundsException and non-digits throw
 * NumberFormatException.
 */
package com.obtato.timecalculator.util;

public class GeneralToolsUtil {

    /**
     * 根据时间选择出对应的属相
     */
    public static String getAnyOfTheTwelveAnimals(String date) {
        String anyOfTheTwelveAnimals = "";
        int year = Integer.parseInt(date.substring(0, 4));
        // Only the year decides the animal, starting from 申猴 at remainder 0: 2020 % 12 = 4 gives
        // 子鼠 and 2021 % 12 = 5 gives 丑牛. The month is never read, so 2021-01-01 and 2021-12-31
        // both give 丑牛.
        switch (year % 12) {
            case 0:
                anyOfTheTwelveAnimals = "申猴";
                break;
            case 1:
                anyOfTheTwelveAnimals = "酉鸡";
                break;
            case 2:
                anyOfTheTwelveAnimals = "戌狗";
                break;
            case 3:
                anyOfTheTwelveAnimals = "亥猪";
                break;
            case 4:
                anyOfTheTwelveAnimals = "子鼠";
                break;
            case 5:
                anyOfTheTwelveAnimals = "丑牛";
                break;
            case 6:
                anyOfTheTwelveAnimals = "寅虎";
                break;
            case 7:
                anyOfTheTwelveAnimals = "卯兔";
                break;
            case 8:
                anyOfTheTwelveAnimals = "辰龙";
                break;
            case 9:
                anyOfTheTwelveAnimals = "巳蛇";
                break;
            case 10:
                anyOfTheTwelveAnimals = "午马";
                break;
            case 11:
                anyOfTheTwelveAnimals = "未羊";
                break;
            // Reached only for a negative year, since Java's % keeps the sign: text starting
            // "-001" parses to -1, and -1 % 12 = -1 returns 未知.
            default:
                anyOfTheTwelveAnimals = "未知";
                break;
        }
        return anyOfTheTwelveAnimals;
    }

    /**
     * 根据时间选择出对应的星座
     */
    public static String getConstellation(String date) {
        int month = Integer.parseInt(date.substring(5, 7));
        int day = Integer.parseInt(date.substring(8, 10));
        String constellation = "";
        // Each month has one cutoff day: earlier days keep the sign that began in the previous
        // month, later ones get the next sign. For example 03-20 gives 双鱼座 and 03-21 gives 白羊座,
        // while 12-22 starts 摩羯座, which January keeps through the 20th.
        switch (month) {
            case 1:
                if (day < 21) {
                    constellation = "摩羯座";
                } else {
                    constellation = "水瓶座";
                }
                break;
            case 2:
                if (day < 20) {
                    constellation = "水瓶座";
                } else {
                    constellation = "双鱼座";
                }
                break;
            case 3:
                if (day < 21) {
                    constellation = "双鱼座";
                } else {
                    constellation = "白羊座";
                }
                break;
            case 4:
                if (day < 21) {
                    constellation = "白羊座";
                } else {
                    constellation = "金牛座";
                }
                break;
            case 5:
                if (day < 22) {
                    constellation = "金牛座";
                } else {
                    constellation = "双子座";
                }
                break;
            case 6:
                if (day < 22) {
                    constellation = "双子座";
                } else {
                    constellation = "巨蟹座";
                }
                break;
            case 7:
                if (day < 23) {
                    constellation = "巨蟹座";
                } else {
                    constellation = "狮子座";
                }
                break;
            case 8:
                if (day < 24) {
                    constellation = "狮子座";
                } else {
                    constellation = "处女座";
                }
                break;
            case 9:
                if (day < 24) {
                    constellation = "处女座";
                } else {
                    constellation = "天秤座";
                }
                break;
            case 10:
                if (day < 24) {
                    constellation = "天秤座";
                } else {
                    constellation = "天蝎座";
                }
                break;
            case 11:
                if (day < 23) {
                    constellation = "天蝎座";
                } else {
                    constellation = "射手座";
                }
                break;
            case 12:
                if (day < 22) {
                    constellation = "射手座";
                } else {
                    constellation = "摩羯座";
                }
                break;
        }
        return constellation;
    }

}
