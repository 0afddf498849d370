/*
 * One anniversary: the record ID, name, stored date, pin and lunar flags, and the display strings
 * derived from them, plus a boolean telling whether the date has already passed.
 */
package com.obtato.timecalculator.entity;

/**
 * 纪念日
 */
public class CommemorationDayBean {
    private String id;
    private String cName;  // 名称
    /**
     * Kept apart from inputTime: this one follows a fixed pattern such as 2024-05-01, while
     * inputTime is free display text.
     */
    private String cCTime;  // 日期 yyyy-MM-dd
    /**
     * String flag whose values come from the server; nothing here checks them.
     */
    private String isTop;  // 是否置顶
    private String isChineseCalendar;  // 是否农历
    private String inputTime;  // 显示的日期
    private String cDesc;  // 备注
    private String weekDay;  // 星期
    /**
     * The only non-string field; it stays false until setCommemorationFlagBol is called, and its
     * getter uses a get prefix rather than is.
     */
    private boolean commemorationFlagBol;  // 纪念日是否已过

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcCTime() {
        return cCTime;
    }

    public void setcCTime(String cCTime) {
        this.cCTime = cCTime;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setIsChineseCalendar(String isChineseCalendar) {
        this.isChineseCalendar = isChineseCalendar;
    }

    public String getInputTime() {
        return inputTime;
    }

    public void setInputTime(String inputTime) {
        this.inputTime = inputTime;
    }

    public String getcDesc() {
        return cDesc;
    }

    public void setcDesc(String cDesc) {
        this.cDesc = cDesc;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public boolean getCommemorationFlagBol() {
        return commemorationFlagBol;
    }

    public void setCommemorationFlagBol(boolean commemorationFlagBol) {
        this.commemorationFlagBol = commemorationFlagBol;
    }
}
