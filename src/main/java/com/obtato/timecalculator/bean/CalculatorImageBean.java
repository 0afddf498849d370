/*
 * Holds a static table of drawable resource ids for the calculator tool icons.
 */
package com.obtato.timecalculator.bean;

import com.obtato.timecalculator.R;

public class CalculatorImageBean {
    /**
     * Fifteen ids, and only index order ties an icon to a tool. The array is not final, so any
     * code can replace or change it.
     */
    public static int[] imgsCalculatorUnits = {
            R.drawable.work_icon_40,
            R.drawable.birthday_icon_45,
            R.drawable.time_icon_37,
            R.drawable.shalou_icon_25,
            R.drawable.history_in_today_icon_40,
            R.drawable.unit_conversion_icon_37,
            R.drawable.shelf_life_icon_40,
            R.drawable.jieqi_icon_37,
            R.drawable.holiday_icon_40,
            R.drawable.week_icon_28,
            R.drawable.world_clock_icon_25,
            R.drawable.vaccinum_100,
            R.drawable.child_birth_icon_new,
            R.drawable.ovulation_period_icon_30,
            R.drawable.retirement_age_32
    };

}
