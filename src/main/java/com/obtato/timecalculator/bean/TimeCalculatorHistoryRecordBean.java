/*
 * One saved calculation: the expression entered, its result and when it was run, all held as
 * strings so a stored record keeps them exactly as written.
 */
package com.obtato.timecalculator.bean;

/**
 * 时间计算器历史记录，以 Gson JSON 保存在 "calculate"/"add_time_calculator_history_record"
 */
public class TimeCalculatorHistoryRecordBean {
    private String inputValue;  // 输入的表达式
    private String resultValue;  // 计算结果
    /**
     * A string rather than a Date, so its format is whatever the writer chose, and nothing here
     * checks it.
     */
    private String calculatorTime;  // 计算时间

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public String getResultValue() {
        return resultValue;
    }

    public void setResultValue(String resultValue) {
        this.resultValue = resultValue;
    }

    public String getCalculatorTime() {
        return calculatorTime;
    }

    public void setCalculatorTime(String calculatorTime) {
        this.calculatorTime = calculatorTime;
    }
}
