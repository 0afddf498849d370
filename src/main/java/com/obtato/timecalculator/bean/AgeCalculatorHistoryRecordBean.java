/*
 * Holds one age-calculator history entry: a display form and a raw form of the birthday, a
 * current-time string and a lunar flag. Each value is a plain get/set pair with no checks.
 */
package com.obtato.timecalculator.bean;

public class AgeCalculatorHistoryRecordBean {
    public String showBirthdayTime;
    public String birthdayTime;
    private String nowTime;
    /**
     * A boxed Boolean, so it is null until set, and unboxing it then throws NullPointerException.
     */
    private Boolean lunarBol;

    public String getShowBirthdayTime() {
        return showBirthdayTime;
    }

    public void setShowBirthdayTime(String showBirthdayTime) {
        this.showBirthdayTime = showBirthdayTime;
    }

    public String getBirthdayTime() {
        return birthdayTime;
    }

    public void setBirthdayTime(String birthdayTime) {
        this.birthdayTime = birthdayTime;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public Boolean getLunarBol() {
        return lunarBol;
    }

    public void setLunarBol(Boolean lunarBol) {
        this.lunarBol = lunarBol;
    }
}
