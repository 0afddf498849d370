/*
 * One diary entry: the full body and a shorter abbreviation of it, plus weather, place, device
 * model, entry time and weekday, all strings set by callers.
 */
package com.obtato.timecalculator.entity;

/**
 * 日记
 */
public class DiaryBean {
    private String id;
    private String title;  // 标题
    private String detailInfo;  // 正文
    /**
     * Stored separately from detailInfo rather than cut from it on demand, so whoever sets
     * detailInfo must also set this to keep the two in step.
     */
    private String detailInfoAbbreviation;  // 正文摘要
    private String weather;  // 天气
    private String address;  // 地址
    private String phoneNum;  // 手机型号
    /**
     * Text time with no pattern enforced here.
     */
    private String diaryTime;  // 日记时间
    private String weekDay;  // 星期

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getDetailInfoAbbreviation() {
        return detailInfoAbbreviation;
    }

    public void setDetailInfoAbbreviation(String detailInfoAbbreviation) {
        this.detailInfoAbbreviation = detailInfoAbbreviation;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getDiaryTime() {
        return diaryTime;
    }

    public void setDiaryTime(String diaryTime) {
        this.diaryTime = diaryTime;
    }

    /**
     * weekDay can be set but has no getter in this class.
     */
    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }
}
