/*
 * Holds plain text for one display record: a string in tvJijie plus six numbered groups, One to
 * Six, each with a name, a Gregorian calendar date, a time and a lunar calendar date. Every
 * accessor reads or writes its field directly, with no parsing, validation or link between fields,
 * so any value, null included, is stored as given.
 */
package com.obtato.timecalculator.entity;

/**
 * All 25 fields are String and start as null; callers fill the slots they need, and nothing here
 * enforces an order or a count of filled groups.
 */
public class SolarTermsBean {

    /**
     * Stands apart from the six groups and has no matching name, date or time field of its own.
     */
    private String tvJijie;
    /**
     * First group of four fields; name, dates and time are separate strings, so nothing checks
     * that they describe the same entry.
     */
    private String tvOneName;
    /**
     * Kept as text, not a date type, so whatever format the producer chose passes through
     * unchanged.
     */
    private String tvOneGregorianCalendarDate;
    private String tvOneTime;
    private String tvOneLunarCalendarDate;
    /**
     * Second group with the same four-field shape; the pattern repeats through Six, so each extra
     * slot would need four fields and eight accessors.
     */
    private String tvTwoName;
    private String tvTwoGregorianCalendarDate;
    private String tvTwoTime;
    private String tvTwoLunarCalendarDate;
    /**
     * Third group, same shape and same lack of cross-checks as the first.
     */
    private String tvThreeName;
    private String tvThreeGregorianCalendarDate;
    private String tvThreeTime;
    private String tvThreeLunarCalendarDate;
    /**
     * Fourth group, stored and read exactly like the others.
     */
    private String tvFourName;
    private String tvFourGregorianCalendarDate;
    private String tvFourTime;
    private String tvFourLunarCalendarDate;
    /**
     * Fifth group, same four text fields.
     */
    private String tvFiveName;
    private String tvFiveGregorianCalendarDate;
    private String tvFiveTime;
    private String tvFiveLunarCalendarDate;
    /**
     * Last group; there is no seventh, so a seventh entry has nowhere to go in this bean.
     */
    private String tvSixName;
    private String tvSixGregorianCalendarDate;
    private String tvSixTime;
    private String tvSixLunarCalendarDate;

    /**
     * Getters return the stored reference, or null when the matching setter has never been called.
     */
    public String getTvJijie() {
        return tvJijie;
    }

    /**
     * Setters replace the value outright with no trimming or checks; passing null clears the
     * field.
     */
    public void setTvJijie(String tvJijie) {
        this.tvJijie = tvJijie;
    }

    public String getTvOneName() {
        return tvOneName;
    }

    public void setTvOneName(String tvOneName) {
        this.tvOneName = tvOneName;
    }

    public String getTvOneGregorianCalendarDate() {
        return tvOneGregorianCalendarDate;
    }

    public void setTvOneGregorianCalendarDate(String tvOneGregorianCalendarDate) {
        this.tvOneGregorianCalendarDate = tvOneGregorianCalendarDate;
    }

    public String getTvOneTime() {
        return tvOneTime;
    }

    public void setTvOneTime(String tvOneTime) {
        this.tvOneTime = tvOneTime;
    }

    public String getTvOneLunarCalendarDate() {
        return tvOneLunarCalendarDate;
    }

    public void setTvOneLunarCalendarDate(String tvOneLunarCalendarDate) {
        this.tvOneLunarCalendarDate = tvOneLunarCalendarDate;
    }

    public String getTvTwoName() {
        return tvTwoName;
    }

    public void setTvTwoName(String tvTwoName) {
        this.tvTwoName = tvTwoName;
    }

    public String getTvTwoGregorianCalendarDate() {
        return tvTwoGregorianCalendarDate;
    }

    public void setTvTwoGregorianCalendarDate(String tvTwoGregorianCalendarDate) {
        this.tvTwoGregorianCalendarDate = tvTwoGregorianCalendarDate;
    }

    public String getTvTwoTime() {
        return tvTwoTime;
    }

    public void setTvTwoTime(String tvTwoTime) {
        this.tvTwoTime = tvTwoTime;
    }

    public String getTvTwoLunarCalendarDate() {
        return tvTwoLunarCalendarDate;
    }

    public void setTvTwoLunarCalendarDate(String tvTwoLunarCalendarDate) {
        this.tvTwoLunarCalendarDate = tvTwoLunarCalendarDate;
    }

    public String getTvThreeName() {
        return tvThreeName;
    }

    public void setTvThreeName(String tvThreeName) {
        this.tvThreeName = tvThreeName;
    }

    public String getTvThreeGregorianCalendarDate() {
        return tvThreeGregorianCalendarDate;
    }

    public void setTvThreeGregorianCalendarDate(String tvThreeGregorianCalendarDate) {
        this.tvThreeGregorianCalendarDate = tvThreeGregorianCalendarDate;
    }

    public String getTvThreeTime() {
        return tvThreeTime;
    }

    public void setTvThreeTime(String tvThreeTime) {
        this.tvThreeTime = tvThreeTime;
    }

    public String getTvThreeLunarCalendarDate() {
        return tvThreeLunarCalendarDate;
    }

    public void setTvThreeLunarCalendarDate(String tvThreeLunarCalendarDate) {
        this.tvThreeLunarCalendarDate = tvThreeLunarCalendarDate;
    }

    public String getTvFourName() {
        return tvFourName;
    }

    public void setTvFourName(String tvFourName) {
        this.tvFourName = tvFourName;
    }

    public String getTvFourGregorianCalendarDate() {
        return tvFourGregorianCalendarDate;
    }

    public void setTvFourGregorianCalendarDate(String tvFourGregorianCalendarDate) {
        this.tvFourGregorianCalendarDate = tvFourGregorianCalendarDate;
    }

    public String getTvFourTime() {
        return tvFourTime;
    }

    public void setTvFourTime(String tvFourTime) {
        this.tvFourTime = tvFourTime;
    }

    public String getTvFourLunarCalendarDate() {
        return tvFourLunarCalendarDate;
    }

    public void setTvFourLunarCalendarDate(String tvFourLunarCalendarDate) {
        this.tvFourLunarCalendarDate = tvFourLunarCalendarDate;
    }

    public String getTvFiveName() {
        return tvFiveName;
    }

    public void setTvFiveName(String tvFiveName) {
        this.tvFiveName = tvFiveName;
    }

    public String getTvFiveGregorianCalendarDate() {
        return tvFiveGregorianCalendarDate;
    }

    public void setTvFiveGregorianCalendarDate(String tvFiveGregorianCalendarDate) {
        this.tvFiveGregorianCalendarDate = tvFiveGregorianCalendarDate;
    }

    public String getTvFiveTime() {
        return tvFiveTime;
    }

    public void setTvFiveTime(String tvFiveTime) {
        this.tvFiveTime = tvFiveTime;
    }

    public String getTvFiveLunarCalendarDate() {
        return tvFiveLunarCalendarDate;
    }

    public void setTvFiveLunarCalendarDate(String tvFiveLunarCalendarDate) {
        this.tvFiveLunarCalendarDate = tvFiveLunarCalendarDate;
    }

    public String getTvSixName() {
        return tvSixName;
    }

    public void setTvSixName(String tvSixName) {
        this.tvSixName = tvSixName;
    }

    public String getTvSixGregorianCalendarDate() {
        return tvSixGregorianCalendarDate;
    }

    public void setTvSixGregorianCalendarDate(String tvSixGregorianCalendarDate) {
        this.tvSixGregorianCalendarDate = tvSixGregorianCalendarDate;
    }

    public String getTvSixTime() {
        return tvSixTime;
    }

    public void setTvSixTime(String tvSixTime) {
        this.tvSixTime = tvSixTime;
    }

    public String getTvSixLunarCalendarDate() {
        return tvSixLunarCalendarDate;
    }

    public void setTvSixLunarCalendarDate(String tvSixLunarCalendarDate) {
        this.tvSixLunarCalendarDate = tvSixLunarCalendarDate;
    }
}
