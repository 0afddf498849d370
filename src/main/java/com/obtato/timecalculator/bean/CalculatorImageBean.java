package com.obtato.timecalculator.bean;

public class CalculatorImageBean {
    /**
     * Public, static and non-final, so a write to any element is seen by every reader.
     */
    public static int[] imgsCalculatorUnits = {
            2131231053,
            2131230818,
            2131231033,
            2131230969,
            2131230859,
            2131231039,
            2131231019,
            2131230879,
            2131230860,
            2131231049,
            2131231054,
            2131231045,
            2131230837,
            2131230954,
            2131230960
    };

}
