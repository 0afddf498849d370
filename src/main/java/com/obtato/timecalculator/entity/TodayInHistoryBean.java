/*
 * Carries one history entry as an id plus four text values, with getters and setters that store
 * and return them unchanged and no checks on format or content.
 */
package com.obtato.timecalculator.entity;

public class TodayInHistoryBean {

    /**
     * Kept as a String, not a number, so the id passes through in whatever form it arrives; it is
     * null until set.
     */
    private String id;
    // 月日
    private String monthDayColumn;
    // 年份
    private String yearColumn;
    // 标题信息
    private String titleInfo;
    // 详情信息
    private String detailInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMonthDayColumn() {
        return monthDayColumn;
    }

    public void setMonthDayColumn(String monthDayColumn) {
        this.monthDayColumn = monthDayColumn;
    }

    public String getYearColumn() {
        return yearColumn;
    }

    public void setYearColumn(String yearColumn) {
        this.yearColumn = yearColumn;
    }

    public String getTitleInfo() {
        return titleInfo;
    }

    public void setTitleInfo(String titleInfo) {
        this.titleInfo = titleInfo;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }
}
