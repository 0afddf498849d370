/*
 * Row for a vaccination schedule made of four strings fixed at construction, with getters and no
 * setters.
 */
package com.obtato.timecalculator.bean;

/**
 * 疫苗接种计划的一行
 */
public class VaccineBean {
    private String type;  // 疫苗名称
    private String desc;  // 接种说明
    private String time;  // 接种时间
    /**
     * Ready-made text for the gap from today, stored as given rather than computed here.
     */
    private String ju;  // 距今时间

    public VaccineBean(String type, String desc, String time, String ju) {
        this.type = type;
        this.desc = desc;
        this.time = time;
        this.ju = ju;
    }

    public String getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }

    public String getJu() {
        return ju;
    }
}
