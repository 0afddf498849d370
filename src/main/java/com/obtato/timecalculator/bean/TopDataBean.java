/*
 * Holds the home screen's chosen holiday and target, with the target moment kept as a Date rather
 * than as text.
 */
package com.obtato.timecalculator.bean;

import java.util.Date;

/**
 * 首页顶部所选节日，以 Gson JSON 保存在 "calculate"/"home_top_data_holiday"
 */
public class TopDataBean {
    private String holidayName;  // 节日名称
    private String targetName;  // 目标名称
    /**
     * Date is mutable, so code that changes the object returned by getTargetTime also changes the
     * value held in this bean.
     */
    private Date targetTime;  // 目标时间

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public Date getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(Date targetTime) {
        this.targetTime = targetTime;
    }
}
