/*
 * Plain name and zone pair. The no-argument constructor and setters let it be filled field by
 * field, while the two-argument constructor builds a complete entry in one step.
 */
package com.obtato.timecalculator.bean;

/**
 * 国家/城市及其时区，以 Gson JSON 保存在 "calculate"/"add_world_clock_country_info"
 */
public class CountryZoneBean {
    private String countryName;  // 国家/城市名称
    /**
     * Held as a string rather than a TimeZone object, so it is written to and read from JSON
     * unchanged.
     */
    private String countryZone;  // 时区ID

    public CountryZoneBean() {
    }

    public CountryZoneBean(String countryName, String countryZone) {
        this.countryName = countryName;
        this.countryZone = countryZone;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryZone() {
        return countryZone;
    }

    public void setCountryZone(String countryZone) {
        this.countryZone = countryZone;
    }
}
