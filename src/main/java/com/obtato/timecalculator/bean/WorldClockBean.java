/*
 * Holds one world clock row: country name, date and time strings, which are public and also
 * reachable through getters and setters. The no-argument constructor leaves all three null.
 */
package com.obtato.timecalculator.bean;

public class WorldClockBean {
    public String countryName;
    public String countryDate;
    /**
     * WorldClockAdapter passes this value to DateUtils.getCurrentYMDTime and
     * DateUtils.getCurrentTime, so it must be in a form both accept.
     */
    public String countryTime;


    public WorldClockBean(String countryName, String countryDate, String countryTime) {
        this.countryName = countryName;
        this.countryDate = countryDate;
        this.countryTime = countryTime;
    }

    public WorldClockBean() {
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryDate() {
        return countryDate;
    }

    public void setCountryDate(String countryDate) {
        this.countryDate = countryDate;
    }

    public String getCountryTime() {
        return countryTime;
    }

    public void setCountryTime(String countryTime) {
        this.countryTime = countryTime;
    }
}
