/*
 * Adds a shelf-life amount to a production time and shows the resulting expiry time. The time row
 * opens a date-time picker for tv_initial_time, the unit row opens a picker of six units written
 * into spinner_sum, and the amount is typed into et_sum_value. On calculate, canToCalculate
 * decides between running calculatorFunction and showing the membership dialog. calculatorFunction
 * validates the inputs, maps the unit to a Calendar field and passes amount, parsed time and field
 * to DateUtils.dateSum, whose string goes into the result view.
 */
package com.obtato.timecalculator.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * 产品 保质期
 */
public class ShelfLifeActivity extends AppCompatActivity implements View.OnClickListener, OnOptionPickedListener {

    private LinearLayout linear_initial_time;
    private TextView tv_initial_time, tv_time_shengchan, tv_time_calculation_result, spinner_sum;
    private EditText et_sum_value;
    /**
     * Passed back into TimePickerBuilderUtil on each open, so the helper receives the earlier
     * picker; it stays null until the first open.
     */
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_life);

        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.shelf_life));

        tv_initial_time = findViewById(R.id.tv_initial_time);
        et_sum_value = findViewById(R.id.et_sum_value);
        tv_time_calculation_result = findViewById(R.id.tv_time_calculation_result);
        tv_time_shengchan = findViewById(R.id.tv_time_shengchan);
        spinner_sum = findViewById(R.id.spinner_sum);
        spinner_sum.setOnClickListener(this);
        linear_initial_time = findViewById(R.id.linear_initial_time);
        findViewById(R.id.btn_calculation).setOnClickListener(this);
        findViewById(R.id.btn_resetting).setOnClickListener(this);

        linear_initial_time.setOnClickListener(this);
        findViewById(R.id.image_return).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_initial_time:
                // Hides the keyboard that typing the amount may have left open, so it does not
                // cover the picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(linear_initial_time.getWindowToken(), 0);
                // Years 1923 to 2050 are offered; the null check covers the helper returning no
                // picker.
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderByYmdhms(1923, 2050, this, pvTime);
                if (pvTime != null) {
                    // show(View) hands tv_initial_time to the picker, which passes it back to the
                    // selection callback as the view that triggered it.
                    pvTime.show(tv_initial_time);
                }
                break;
            case R.id.image_return:
                finish();
                break;
            case R.id.spinner_sum:
                selectItem = 0;
                onOptionUnit();
                break;
            case R.id.btn_calculation:
                if (SPManager.canToCalculate("common_use_count", 3)) {
                    calculatorFunction();
                } else {
                    showCommonDiaLog();
                }
                break;
            // Clears the time, the amount and both result views; the chosen unit is kept.
            case R.id.btn_resetting:
                tv_initial_time.setText("");
                et_sum_value.setText("");
                tv_time_shengchan.setText("");
                tv_time_calculation_result.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Maps the unit label from the option picker to the Calendar field used for the addition, e.g.
     * 月 gives Calendar.MONTH. Any other text, including an empty label, returns 0, which is the
     * value of Calendar.ERA.
     */
    private int getCalendarFieldByUnit(String unit) {
        switch (unit) {
            case "年":
                return Calendar.YEAR;
            case "月":
                return Calendar.MONTH;
            case "日":
                return Calendar.DATE;
            case "时":
                // HOUR is the 12-hour field, but adding to it still moves the time by whole hours.
                return Calendar.HOUR;
            case "分":
                return Calendar.MINUTE;
            case "秒":
                return Calendar.SECOND;
        }
        return 0;
    }

    /**
     * Reset to 0 before each opening; onOptionPicked writes into spinner_sum only while it is 0.
     */
    int selectItem = 0;

    public void onOptionUnit() {
        // The six labels match the cases of getCalendarFieldByUnit exactly, so any picked unit
        // maps to a real field.
        OptionPicker picker = new OptionPicker(this);
        // 直接传数据源，type推断为String类型
        picker.setData(
                "年",
                "月",
                "日",
                "时",
                "分",
                "秒"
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
        String selectedItem = item.toString();
        if (selectItem == 0) {
            spinner_sum.setText(selectedItem);
        }
    }


    /**
     * 计算结果显示
     */
    private void calculatorFunction() {
        // All three inputs are read as the text on screen, so the time is whatever the picker
        // wrote into tv_initial_time.
        String initial_time = tv_initial_time.getText().toString();
        String sum_value = et_sum_value.getText().toString();
        String spinner_sums = spinner_sum.getText().toString();
        if (StringUtils.isEmpty(initial_time)) {
            ToastUtil.show(this, "请选择生产时间");
            return;
        } else if (StringUtils.isEmpty(sum_value)) {
            ToastUtil.show(this, "请输入保质期限");
            return;
        }
        // Recorded only after both checks pass, so an attempt they reject uses no free calculation.
        SPManager.setCommonCalculatorTime("common_use_count");
        int calendarField = getCalendarFieldByUnit(spinner_sums);
        // sum_value must parse as an int, e.g. "12" with unit 月 passes 12 and Calendar.MONTH. An
        // amount that does not (too many digits) is refused here, after the use was recorded.
        int amount;
        try {
            amount = Integer.parseInt(sum_value);
        } catch (NumberFormatException e) {
            ToastUtil.show(this, "请输入保质期限");
            return;
        }
        // The production time string is parsed by stringToDate, and dateSum's returned string is
        // shown as it comes.
        String result = DateUtils.dateSum(amount, DateUtils.stringToDate(initial_time), calendarField);
        // The production time is echoed beside the result; reset clears both views again.
        tv_time_shengchan.setText(initial_time);
        tv_time_calculation_result.setText(result);
    }

    private void showCommonDiaLog() {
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
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens BuyMemberActivity and closes the dialog; cancel only closes it.
                startActivity(new Intent(ShelfLifeActivity.this, BuyMemberActivity.class));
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
