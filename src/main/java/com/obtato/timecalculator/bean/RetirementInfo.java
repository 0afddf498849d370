/*
 * Holds a retirement result as three strings: the date, the months of delay and the age, with
 * getters and setters and no parsing or checks.
 */
package com.obtato.timecalculator.bean;

public class RetirementInfo {
    private String retirementDate;  //退休日期
    private String delayMonth;  // 延迟退休月份
    private String retirementAge; //退休年龄

    public String getRetirementAge() {
        return retirementAge;
    }

    public void setRetirementAge(String retirementAge) {
        this.retirementAge = retirementAge;
    }

    public String getDelayMonth() {
        return delayMonth;
    }

    public void setDelayMonth(String delayMonth) {
        this.delayMonth = delayMonth;
    }


    public String getRetirementDate() {
        return retirementDate;
    }

    public void setRetirementDate(String retirementDate) {
        this.retirementDate = retirementDate;
    }
}
