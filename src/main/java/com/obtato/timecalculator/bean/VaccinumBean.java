/*
 * Holds one vaccination row: baby age, vaccine name, description and time, all set once in the
 * constructor. No getters are declared, so only this class reads the fields.
 */
package com.obtato.timecalculator.bean;

public class VaccinumBean {
    private String babyAge;
    private String vaccinumName;
    private String vaccinumDesc;
    private String vaccinumTime;

    public VaccinumBean(String babyAge, String vaccinumName, String vaccinumDesc, String vaccinumTime) {
        this.babyAge = babyAge;
        this.vaccinumName = vaccinumName;
        this.vaccinumDesc = vaccinumDesc;
        this.vaccinumTime = vaccinumTime;
    }
}
