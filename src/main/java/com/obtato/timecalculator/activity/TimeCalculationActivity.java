/*
 * Adds or subtracts a whole number of years, months, days, hours, minutes or seconds to a chosen
 * start time, then shows the resulting time. The start time comes from a time picker. The amount
 * comes from one of two edit fields. The unit comes from a wheel picker, and the pick is written
 * into the matching unit label. onClick routes every tap. Each calculation first passes
 * SPManager.canToCalculate under the "common_use_count" key with limit 3; when that returns false,
 * a dialog offering membership appears instead. A completed calculation calls
 * SPManager.setCommonCalculatorTime with the same key.
 */
package com.obtato.timecalculator.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.hutool.core.util.NumberUtil;

import com.bigkoo.pickerview.view.TimePickerView;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.TimePickerBuilderUtil;
import com.obtato.timecalculator.util.ToastUtil;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;

public class TimeCalculationActivity extends AppCompatActivity implements View.OnClickListener, OnOptionPickedListener {
private TextView tv_initial_time;
private EditText et_sum_value;
private EditText et_subtraction_value;
private TextView tv_time_calculation_result;
private TextView spinner_sum;
private TextView spinner_subtraction;
private LinearLayout linear_initial_time;
private TimePickerView pvTime;
/**
 * Chooses the unit label that the next wheel pick is written to: 0 means the add label, any other
 * value means the subtract label. onClick sets it just before the picker opens.
 */
int selectItem = 0;

@Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_time_calculation);
    TextView tv_title_value = findViewById(R.id.tv_title_value);
    tv_title_value.setText(getString(R.string.time_calculation));
    tv_initial_time = findViewById(R.id.tv_initial_time);
    et_sum_value = findViewById(R.id.et_sum_value);
    et_subtraction_value = findViewById(R.id.et_subtraction_value);
    tv_time_calculation_result = findViewById(R.id.tv_time_calculation_result);
    spinner_sum = findViewById(R.id.spinner_sum);
    spinner_subtraction = findViewById(R.id.spinner_subtraction);
    spinner_sum.setOnClickListener(this);
    spinner_subtraction.setOnClickListener(this);

    linear_initial_time = findViewById(R.id.linear_initial_time);
    findViewById(R.id.btn_calculation).setOnClickListener(this);
    findViewById(R.id.btn_resetting).setOnClickListener(this);
    linear_initial_time.setOnClickListener(this);
    findViewById(R.id.image_return).setOnClickListener(this);
}

@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.spinner_sum:

            selectItem = 0;
            onOptionUnit();
            break;
        case R.id.spinner_subtraction:
            selectItem = 1;
            onOptionUnit();
            break;
        case R.id.btn_calculation:
            // The key here must stay the same as the one passed to setCommonCalculatorTime at the
            // end of calculatorFunction, because the gate and the recording call share it.
            if (SPManager.canToCalculate("common_use_count", 3)) {
                calculatorFunction();
            } else {
                showCommonDiaLog();
            }

            break;
        case R.id.btn_resetting:
            // The unit labels are left as they are, so the last chosen units carry over to the
            // next calculation.
            tv_initial_time.setText("");
            et_sum_value.setText("");
            et_subtraction_value.setText("");
            tv_time_calculation_result.setText("");
            break;
        case R.id.linear_initial_time:
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(linear_initial_time.getWindowToken(), 0); //强制隐藏键盘
            // Offers dates from 1923 to 2050 with fields down to seconds. The current picker is
            // handed in and the returned one is kept; a null return means nothing is shown.
            pvTime = TimePickerBuilderUtil.showTimePickerBuilderByYmdhms(1923, 2050, this, pvTime);
            if (pvTime != null) {
                pvTime.show(tv_initial_time);
            }
            break;
        case R.id.image_return:
            finish();
            break;
        default:
            break;
    }
}

/**
 * Maps a unit label from the wheel to the java.util.Calendar field that DateUtils works on. For
 * example, "月" yields Calendar.MONTH, which is 2. Any other text, including an empty label, gives
 * 0.
 */
private int getCalendarFieldByUnit(String unit) {
    int time_unit = 0;
    switch (unit) {
        case "年":
            time_unit = Calendar.YEAR;
            break;
        case "月":
            time_unit = Calendar.MONTH;
            break;
        case "日":
            time_unit = Calendar.DATE;
            break;
        case "时":
            // Calendar.HOUR is the 12-hour field, but adding 13 to it with Calendar.add still
            // moves the time forward 13 hours and rolls into the next half-day.
            time_unit = Calendar.HOUR;
            break;
        case "分":
            time_unit = Calendar.MINUTE;
            break;
        case "秒":
            time_unit = Calendar.SECOND;
            break;
        default:
            break;
    }
    return time_unit;
}

/**
 * Opens a wheel of the six units. While the user scrolls, the title shows the currently selected
 * item, and the final pick arrives in onOptionPicked. These strings must match the cases in
 * getCalendarFieldByUnit exactly.
 */
public void onOptionUnit() {
    OptionPicker picker = new OptionPicker(this);
    picker.setData("年", "月", "日", "时", "分", "秒");
    picker.setOnOptionPickedListener(this);
    picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
        @Override
        public void onOptionSelected(int position, Object item) {
            picker.getTitleView().setText(picker.getWheelView().formatItem(position));
        }
    });
    picker.show();
}

@Override
public void onOptionPicked(int position, Object item) {
    // Relies on selectItem having been set by onClick just before this picker opened.
    if (selectItem == 0) {
        spinner_sum.setText(item.toString());
    } else {
        spinner_subtraction.setText(item.toString());
    }
}

/**
 * 计算函数
 */
private void calculatorFunction() {
    // The checks run in order, and each failing check shows a toast and returns: a start time is
    // present, at least one amount is given, the two amounts are not both given, and the amount is
    // an integer. So exactly one amount field is filled past these checks, and only one of the two
    // branches below runs.
    String initial_time_value = tv_initial_time.getText().toString();
    String sum_value_value = et_sum_value.getText().toString();
    String subtraction_value_value = et_subtraction_value.getText().toString();
    String sum_unit_value = spinner_sum.getText().toString();
    String subtraction_unit_value = spinner_subtraction.getText().toString();
    if (StringUtils.isEmpty(initial_time_value)) {
        ToastUtil.show(this, getString(R.string.please_choose_initial_time));
        return;
    }
    if (StringUtils.isEmpty(sum_value_value) && StringUtils.isEmpty(subtraction_value_value)) {
        ToastUtil.show(this, getString(R.string.please_choose_sum_or_subtraction_value));
        return;
    }
    if (StringUtils.isNotEmpty(sum_value_value) && StringUtils.isNotEmpty(subtraction_value_value)) {
        ToastUtil.show(this, getString(R.string.time_calculation_notes_two));
        return;
    }
    // Integer.parseInt below needs the filled value to be a whole number within int range.
    if (!NumberUtil.isInteger(StringUtils.isNotEmpty(sum_value_value) ? sum_value_value : subtraction_value_value)) {
        ToastUtil.show(this, getString(R.string.please_choose_sum_or_subtraction_value));
        return;
    }
    if (StringUtils.isNotEmpty(sum_value_value)) {
        int time_unit = getCalendarFieldByUnit(sum_unit_value);
        // For example, 3 with unit "日" gives time_unit 5 for DateUtils.dateSum.
        String sum = DateUtils.dateSum(Integer.parseInt(sum_value_value), DateUtils.stringToDate(initial_time_value), time_unit);
        tv_time_calculation_result.setText(sum);
    }
    if (StringUtils.isNotEmpty(subtraction_value_value)) {
        int time_unit = getCalendarFieldByUnit(subtraction_unit_value);
        // The same unit mapping as for addition applies here, and the result replaces whatever the
        // result label showed.
        String subtraction = DateUtils.dateSubtraction(Integer.parseInt(subtraction_value_value), DateUtils.stringToDate(initial_time_value), time_unit);
        tv_time_calculation_result.setText(subtraction);
    }
    // Reached only after a result was shown. Every early return above skips it, so rejected input
    // is never recorded as a use.
    SPManager.setCommonCalculatorTime("common_use_count");
}

/**
 * Builds the membership prompt from the shared dialog_common layout, setting its title, message
 * and button texts here. The message tells the user that the free calculation tries are used up.
 */
private void showCommonDiaLog() {
    View v = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
    ((TextView) v.findViewById(R.id.title)).setText("温馨提示");
    ((TextView) v.findViewById(R.id.detail_info)).setText("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用");

    Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
    btn_cancel.setText("取消");
    Button btn_sure = (Button) v.findViewById(R.id.btn_sure);
    btn_sure.setText("立即开通");

    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setView(v);
    final AlertDialog dialog = builder.create();
    // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is drawn
    // behind the content.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    btn_sure.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the membership purchase screen and closes the dialog. This activity is not
            // finished, so returning brings the user back to the calculator.
            startActivity(new Intent(TimeCalculationActivity.this, BuyMemberActivity.class));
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

    // The width is set only after show() has displayed the dialog.
    MethodUtil.setWindowsWidth(dialog, getResources());
    MethodUtil.saveIpAddress(this);
}
}
