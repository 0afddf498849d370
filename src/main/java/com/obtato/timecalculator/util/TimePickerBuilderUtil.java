/*
 * Builds pickers from the pickerview library that all share one style: dark dividers, text size
 * 18, a fixed title and the current time preselected. Each builder takes a year range, or for the
 * New variant a full date range, and returns a new TimePickerView. The passed pvCustomTme is
 * replaced, so callers must keep the return value. The six booleans in setType switch the year,
 * month, day, hour, minute and second columns in that order, and the labels follow the same order.
 * On selection, each picker writes the formatted time into the view its callback receives.
 */
package com.obtato.timecalculator.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimePickerBuilderUtil {

    /**
     * Full date-and-time picker; the chosen value is written as yyyy-MM-dd HH:mm:ss.
     */
    public static TimePickerView showTimePickerBuilderByYmdhms(int startYear, int endYear, Context context, TimePickerView pvCustomTme) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // set with three fields leaves hour, minute and second at the current time, so the range
        // starts on January 1 of startYear at the present clock time.
        startDate.set(startYear, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // The range ends on December 31 of endYear at 23:59:59.
        endDate.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        // The cast inside the callback throws ClassCastException if the view it receives is not a
        // TextView; this holds for every picker here.
        pvCustomTme = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimesYmdhms(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(18)
                .setTitleText("时间选择")
                .build();

        return pvCustomTme;
    }

    /**
     * Date-only picker; the chosen value is written as yyyy-MM-dd.
     */
    public static TimePickerView showTimePickerBuilderYmd(int startYear, int endYear, Context context, TimePickerView pvCustomTme) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(startYear, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        // This range runs through December 31 of endYear.
        endDate.set(endYear, Calendar.DECEMBER, 31);
        pvCustomTme = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimesYmd(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(18)
                .setTitleText("时间选择")
                .build();

        return pvCustomTme;
    }

    /**
     * Time-only picker whose range still spans whole years. The callback builds HH:mm:ss by
     * padding each field to two digits, so 9 h 5 min 30 s shows as 09:05:30.
     */
    public static TimePickerView showTimePickerBuilderHms(int startYear, int endYear, Context context, TimePickerView pvCustomTme) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(startYear, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endYear, Calendar.DECEMBER, 31, 23, 59, 59);
        pvCustomTme = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText((String.valueOf(date.getHours()).length() < 2 ? "0" + String.valueOf(date.getHours()) : String.valueOf(date.getHours())) + ":" +
                        (String.valueOf(date.getMinutes()).length() < 2 ? "0" + String.valueOf(date.getMinutes()) : String.valueOf(date.getMinutes())) + ":" +
                        (String.valueOf(date.getSeconds()).length() < 2 ? "0" + String.valueOf(date.getSeconds()) : String.valueOf(date.getSeconds())));
            }
        })
                .setType(new boolean[]{false, false, false, true, true, true})// 只显示时分秒
                .setLabel("", "", "", "时", "分", "秒")
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(18)
                .setTitleText("时间选择")
                .build();
        return pvCustomTme;

    }

    /**
     * 年月日时分秒
     */
    private static String getTimesYmdhms(Date date) {
        // Creates a new SimpleDateFormat on each call, using the device's default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 年月日
     */
    private static String getTimesYmd(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Months are passed 1-based and converted to Calendar's 0-based months, so startMonth 3
     * becomes MARCH. Calendar is lenient by default, so an out-of-range day rolls forward:
     * endMonth 4 with endDay 31 gives May 1. Hour, minute and second keep the current time.
     */
    public static TimePickerView showTimePickerBuilderYmdNew(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, Context context, TimePickerView pvCustomTme) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(startYear, startMonth - 1, startDay);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endYear, endMonth - 1, endDay);
        pvCustomTme = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                ((TextView) v).setText(getTimesYmd(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(18)
                .setTitleText("时间选择")
                .build();

        return pvCustomTme;
    }

}
