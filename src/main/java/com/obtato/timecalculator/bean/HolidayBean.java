/*
 * Three display strings for one holiday, all set through setters and none parsed here.
 */
package com.obtato.timecalculator.bean;

/**
 * 节假日
 */
public class HolidayBean {
    private String holidayName;  // 节日名称
    private String holidayTime;  // 节日日期
    /**
     * Kept as text with its sign included, for example "+5" or "-3", so no arithmetic can be done
     * on it without parsing it first.
     */
    private String holidayAlso;  // 距今天数，带 "+" 或 "-"

    public String getHolidayName() {
        return holidayName;
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getHolidayTime() {
        return holidayTime;
    }

    public void setHolidayTime(String holidayTime) {
        this.holidayTime = holidayTime;
    }

    public String getHolidayAlso() {
        return holidayAlso;
    }

    public void setHolidayAlso(String holidayAlso) {
        this.holidayAlso = holidayAlso;
    }
}
