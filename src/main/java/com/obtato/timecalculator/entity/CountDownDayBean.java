/*
 * A countdown day, with the same identity, date, pin and lunar fields as an anniversary plus a
 * reminder switch and a reminder time. Every field is held as a string.
 */
package com.obtato.timecalculator.entity;

/**
 * 倒数日
 */
public class CountDownDayBean {
    private String id;
    private String cName;  // 名称
    /**
     * Fixed-pattern date such as 2024-10-01, while inputTime holds the text actually shown.
     */
    private String cCTime;  // 日期 yyyy-MM-dd
    private String isTop;  // 是否置顶
    private String isChineseCalendar;  // 是否农历
    private String inputTime;  // 显示的日期
    private String cDesc;  // 备注
    /**
     * Neither isNotice nor inputMinute is parsed or validated here.
     */
    private String isNotice;  // 是否提醒
    private String inputMinute;  // 提醒时间
    /**
     * Weekday text supplied by the writer; nothing here derives it from cCTime.
     */
    private String weekDay;  // 星期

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

    /**
     * isChineseCalendar has a setter but no getter in this class.
     */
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

    public String getIsNotice() {
        return isNotice;
    }

    public void setIsNotice(String isNotice) {
        this.isNotice = isNotice;
    }

    public String getInputMinute() {
        return inputMinute;
    }

    public void setInputMinute(String inputMinute) {
        this.inputMinute = inputMinute;
    }

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
