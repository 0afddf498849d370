/*
 * Pair of a phase label and a date string, both fixed by the constructor since the class has no
 * setters.
 */
package com.obtato.timecalculator.bean;

/**
 * 排卵期计算结果的一项
 */
public class OvulationPeriodBean {
    private String type;  // 月经期/排卵期/安全期
    private String time;  // 日期

    public OvulationPeriodBean(String type, String time) {
        this.type = type;
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
