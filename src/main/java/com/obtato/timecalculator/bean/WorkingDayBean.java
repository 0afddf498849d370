/*
 * Holds one day's calendar data for WorkingDayAdapter: a date string, a festival or solar-term
 * name, a type code and a weekday flag. All values are strings with plain getters and setters.
 */
package com.obtato.timecalculator.bean;

public class WorkingDayBean {
    /**
     * WorkingDayAdapter.formatMD reads characters 0-3, 5-6 and 8-9 of this value, so it must be at
     * least ten characters long.
     */
    private String yearMonthDayColumn;

    private String festivalSolarTerms; //节假日或者节气名称
    private String isWeekDay; //类型：01工作日、02周末、03节假日
    /**
     * WorkingDayAdapter.getWeekDay turns only "1" to "7" into a label; any other value shows empty
     * text.
     */
    private String weekFlag; //周标识：1表示星期一；2表示星期二（以此类推）

    public String getYearMonthDayColumn() {
        return yearMonthDayColumn;
    }

    public void setYearMonthDayColumn(String yearMonthDayColumn) {
        this.yearMonthDayColumn = yearMonthDayColumn;
    }

    public String getFestivalSolarTerms() {
        return festivalSolarTerms;
    }

    public void setFestivalSolarTerms(String festivalSolarTerms) {
        this.festivalSolarTerms = festivalSolarTerms;
    }

    public String getIsWeekDay() {
        return isWeekDay;
    }

    public void setIsWeekDay(String isWeekDay) {
        this.isWeekDay = isWeekDay;
    }

    public String getWeekFlag() {
        return weekFlag;
    }

    public void setWeekFlag(String weekFlag) {
        this.weekFlag = weekFlag;
    }
}
