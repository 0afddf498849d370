/*
 * Works out retirement details from a birth month and a gender/personnel type chosen on screen.
 * onCreate binds the views and builds the year-month picker once. Picking a date stores a
 * normalised date string in cCTime and a display string in the birthday field, while the option
 * picker writes the chosen type into its text view. The calculate button reads cCTime and that
 * text, maps the type to a base age of 60, 55 or 50, and passes both to
 * DateUtils.calculateNewRetirementNew, whose RetirementInfo fills the three result fields.
 * Calculations are counted through SPManager, and once canToCalculate refuses, a membership dialog
 * appears instead.
 */
package com.obtato.timecalculator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.RetirementInfo;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 退休年龄计算
 */
public class RetirementAgeActivity extends AppCompatActivity implements View.OnClickListener, OnOptionPickedListener {
    /**
     * Built once in initLunarPicker from onCreate; the date row and the picker's own finish button
     * both use it, so it must exist before any click reaches them.
     */
    TimePickerView pvCustomLunar;
    /**
     * Set by the two calendar tabs inside the picker; it only changes how the picked date is
     * shown, not the value stored in cCTime.
     */
    boolean isLunar = false;
    String showBirthdayTime = "";
    /**
     * Picked date as a string with its day forced to 01; null until a date is picked and again
     * after reset, and StringUtils.isEmpty treats null as empty, so the calculation refuses to run
     * then.
     */
    String cCTime;
    LinearLayout linear_birthday_date, linear_gender_person_type;
    TextView tv_result_retirement_age_after, tv_result_retirement_time_after, tv_result_number_of_months, tv_birthday_date, tv_gender_person_type;
    Button btn_calculation, btn_resetting;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retirement_age);

        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.retirement_age_calculator));

        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);

        linear_birthday_date = findViewById(R.id.linear_birthday_date);
        linear_birthday_date.setOnClickListener(this);
        linear_gender_person_type = findViewById(R.id.linear_gender_person_type);
        linear_gender_person_type.setOnClickListener(this);
        tv_birthday_date = findViewById(R.id.tv_birthday_date);
        tv_gender_person_type = findViewById(R.id.tv_gender_person_type);
        btn_calculation = findViewById(R.id.btn_calculation);
        btn_calculation.setOnClickListener(this);
        btn_resetting = findViewById(R.id.btn_resetting);
        btn_resetting.setOnClickListener(this);
        tv_result_retirement_age_after = findViewById(R.id.tv_result_retirement_age_after);
        tv_result_retirement_time_after = findViewById(R.id.tv_result_retirement_time_after);
        tv_result_number_of_months = findViewById(R.id.tv_result_number_of_months);

        loadingDialog = new LoadingDialog(this);

        initLunarPicker();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Stays 0 if the type text matches none of the three options, and is then passed on to the
        // calculation as is.
        int age = 0;
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.linear_birthday_date:
                pvCustomLunar.show();
                break;
            case R.id.linear_gender_person_type:
                selectItem = 0;
                onOptionUnit();
                break;
            case R.id.btn_calculation:
                // Both inputs are checked before setCommonCalculatorTime is called, so an attempt
                // rejected for a missing date or type is not counted.
                if (SPManager.canToCalculate("common_use_count", 3)) {
                    String birthday_date = cCTime;
                    String gender_person_type = tv_gender_person_type.getText().toString();
                    if (StringUtils.isEmpty(birthday_date)) {
                        ToastUtil.show(this, "请选择出生日期");
                        return;
                    }
                    if (StringUtils.isEmpty(gender_person_type)) {
                        ToastUtil.show(this, "请选择" + getString(R.string.gender_and_personnel_type));
                        return;
                    }

                    SPManager.setCommonCalculatorTime("common_use_count");

                    // Shown before the calculation and dismissed on both the success path and the
                    // exception path, so a failure does not leave it on screen.
                    loadingDialog.show();

                    // Compared against the same string resources the option picker offers, so the
                    // type text must be exactly one of them to pick an age.
                    if (getString(R.string.nan_60).equals(gender_person_type)) {
                        age = 60;
                    } else if (getString(R.string.nv_55).equals(gender_person_type)) {
                        age = 55;
                    } else if (getString(R.string.nv_50).equals(gender_person_type)) {
                        age = 50;
                    }
                    try {
                        // Any exception from parsing the date or computing the result lands in the
                        // catch, which shows a failure toast and leaves the result fields
                        // unchanged.
                        RetirementInfo retirementInfo = DateUtils.calculateNewRetirementNew(DateUtils.stringToLocalDate(birthday_date), age);
                        tv_result_retirement_age_after.setText(retirementInfo.getRetirementAge());
                        tv_result_retirement_time_after.setText(retirementInfo.getRetirementDate());
                        tv_result_number_of_months.setText(retirementInfo.getDelayMonth());
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        ToastUtil.show(this, "退休年龄计算失败");
                    }
                } else {
                    showCommonDiaLog();
                }
                break;
            case R.id.btn_resetting:
                // Clearing cCTime, not just the label, is what forces a new date pick before the
                // next calculation; the type goes back to the first option rather than to empty.
                cCTime = null;
                tv_birthday_date.setText("");
                tv_gender_person_type.setText(getString(R.string.nan_60));
                tv_result_retirement_age_after.setText("");
                tv_result_retirement_time_after.setText("");
                tv_result_number_of_months.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 农历阳历
     */
    private void initLunarPicker() {
        // The picker opens on today and allows 1 January 1930 through 31 December of the current
        // year; Calendar months are zero-based, so 0 is January and 11 is December.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1930, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(DateUtils.getNowYear(), 11, 31);
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only year and month can be picked, so the day is replaced: a time string such as
                // 1970-05-23 becomes 1970-05-01 by keeping the first seven characters and
                // appending -01. This uses the picked Date whatever the calendar mode.
                cCTime = DateUtils.getTime(date);
                cCTime = cCTime.substring(0, 7) + "-01";
                // In lunar mode the text comes from solarToLunar; otherwise the first two dashes
                // become 年 and 月 and 日 is appended. Either way it is then cut after the first 月,
                // so 1970年05月23日 shows as 1970年05月; with no 月, indexOf gives -1 and the shown text
                // is empty.
                showBirthdayTime = isLunar ? DateUtils.solarToLunar(DateUtils.getTime(date)) : DateUtils.getTime(date).replaceFirst("-", "年").replaceFirst("-", "月") + "日";
                showBirthdayTime = showBirthdayTime.substring(0, showBirthdayTime.indexOf("月") + 1);
                tv_birthday_date.setText(showBirthdayTime);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheels' current value, so
                                // the selection is stored before the picker closes.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        final TextView gregorian_tv = v.findViewById(R.id.gregorian_tv);
                        final TextView lunar_tv = v.findViewById(R.id.lunar_tv);
                        final View check_view = v.findViewById(R.id.check_view);
                        final View no_check_view = v.findViewById(R.id.no_check_view);
                        gregorian_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Gregorian tab highlights itself, swaps the indicator views and
                                // turns lunar mode off both in the picker and in isLunar, which
                                // onTimeSelect reads.
                                gregorian_tv.setTextColor(getColor(R.color.button_color));
                                check_view.setVisibility(View.VISIBLE);
                                no_check_view.setVisibility(View.GONE);
                                lunar_tv.setTextColor(getColor(R.color.age_result_color));
                                pvCustomLunar.setLunarCalendar(false);
                                isLunar = false;
                            }
                        });
                        lunar_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Lunar tab mirrors the gregorian one with the colours and
                                // indicators swapped and lunar mode turned on.
                                gregorian_tv.setTextColor(getColor(R.color.age_result_color));
                                check_view.setVisibility(View.GONE);
                                no_check_view.setVisibility(View.VISIBLE);
                                lunar_tv.setTextColor(getColor(R.color.button_color));
                                pvCustomLunar.setLunarCalendar(true);
                                isLunar = true;
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.BLACK)
                .build();
    }

    /**
     * Set to 0 before each opening of the option picker; onOptionPicked writes the choice only
     * while it is 0.
     */
    int selectItem = 0;

    /**
     * 选择性别及人员类型
     */
    public void onOptionUnit() {
        // A new picker is built on every call; choosing an item calls back onOptionPicked on this
        // activity.
        OptionPicker picker = new OptionPicker(this);
        // 直接传数据源，type推断为String类型
        picker.setData(
                getString(R.string.nan_60),
                getString(R.string.nv_55),
                getString(R.string.nv_50)
        );
        picker.setOnOptionPickedListener(this);
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                // 动态设置同级标题
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.show();
    }

    @Override
    public void onOptionPicked(int position, Object item) {
        // The item is one of the three string resources given to setData, so the text view ends up
        // holding exactly what the calculation compares against.
        String selectedItem = item.toString();
        if (selectItem == 0) {
            tv_gender_person_type.setText(selectedItem);
        }
    }

    private void showCommonDiaLog() {
        // Inflated with no parent, so this layout supplies the dialog's whole content.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        TextView title = v.findViewById(R.id.title);
        title.setText("温馨提示");
        TextView detail_info = v.findViewById(R.id.detail_info);
        detail_info.setText("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用");
        Button btn_cancel = v.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        Button btn_sure = v.findViewById(R.id.btn_sure);
        btn_sure.setText("立即开通");
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(v);
        final AlertDialog dialog = mBuilder.create();
        Window window = dialog.getWindow();
        // A transparent window background leaves the inflated layout's own background as the
        // visible dialog.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens BuyMemberActivity and closes the dialog; cancel only closes it.
                startActivity(new Intent(RetirementAgeActivity.this, BuyMemberActivity.class));
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        MethodUtil.setWindowsWidth(dialog, getResources());

        MethodUtil.saveIpAddress(this);
    }

}
