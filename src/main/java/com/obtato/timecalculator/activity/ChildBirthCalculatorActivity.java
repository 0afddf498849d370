/*
 * Estimates a due date and the current pregnancy week from a cycle length and the date of the last
 * menstrual period. The cycle length comes from a wheel of 20 to 35 days and reaches
 * menstrual_cycle through onOptionPicked; the date comes from a year/month/day picker spanning
 * last year to next year. Calculate checks that both texts are filled, computes the results
 * through DateUtils and shows the two result rows; reset clears the inputs and hides the rows
 * again.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.TimePickerBuilderUtil;
import com.obtato.timecalculator.util.ToastUtil;

import java.time.LocalDate;
import java.util.Objects;

public class ChildBirthCalculatorActivity extends AppCompatActivity implements View.OnClickListener, OnOptionPickedListener {

    LinearLayout menstrual_cycle_layout;
    LinearLayout menstrual_time_layout;
    TextView menstrual_cycle;
    TextView menstrual_time;
    Button btn_calculation;
    Button btn_resetting;
    TextView due_date;
    TextView due_date_week;
    RelativeLayout due_date_relative;
    RelativeLayout due_date_week_relative;
    /**
     * Reused across taps: it is passed to the builder and replaced by the returned picker, which
     * is shown only when non-null.
     */
    TimePickerView pvCustomLunar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_birth_calculator);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.child_birth_calculator));
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
        menstrual_cycle_layout = findViewById(R.id.menstrual_cycle_layout);
        menstrual_cycle_layout.setOnClickListener(this);
        menstrual_time_layout = findViewById(R.id.menstrual_time_layout);
        menstrual_time_layout.setOnClickListener(this);
        menstrual_cycle = findViewById(R.id.menstrual_cycle);
        menstrual_time = findViewById(R.id.menstrual_time);
        btn_calculation = findViewById(R.id.btn_calculation);
        btn_calculation.setOnClickListener(this);
        btn_resetting = findViewById(R.id.btn_resetting);
        btn_resetting.setOnClickListener(this);
        due_date = findViewById(R.id.due_date);
        due_date_week =findViewById(R.id.due_date_week);
        due_date_relative = findViewById(R.id.due_date_relative);
        due_date_week_relative = findViewById(R.id.due_date_week_relative);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.menstrual_cycle_layout:
                onOptionUnit();
                break;
            case R.id.menstrual_time_layout:
                // The selectable years run from one year before the current year to one year after
                // it; the picker is shown anchored to menstrual_time.
                pvCustomLunar = TimePickerBuilderUtil.showTimePickerBuilderYmd(DateUtils.getNowYear()-1,
                        DateUtils.getNowYear()+1,ChildBirthCalculatorActivity.this,pvCustomLunar);
                if (Objects.nonNull(pvCustomLunar)){
                    pvCustomLunar.show(menstrual_time);
                }
                break;
            case R.id.btn_calculation:
                String menstrualCycle = menstrual_cycle.getText().toString();
                String menstrualTime = menstrual_time.getText().toString();
                // The cycle is checked before the date, so when both are empty only the cycle
                // prompt appears.
                if (StringUtils.isEmpty(menstrualCycle)){
                    ToastUtil.show(ChildBirthCalculatorActivity.this, getString(R.string.spinner_data_string)+getString(R.string.menstrual_cycle));
                    return;
                }

                if (StringUtils.isEmpty(menstrualTime)){
                    ToastUtil.show(ChildBirthCalculatorActivity.this, getString(R.string.spinner_data_string)+getString(R.string.menstrual_time));
                    return;
                }

                // When the date check against today's date passes, the week is calculated from the
                // period date; otherwise only the due date is calculated and the week shows "1".
                if (DateUtils.checkStartAndEndTimeByYmd(menstrualTime,DateUtils.getNowTimeYmd(),2)){
                    LocalDate lastMenstrualPeriodDate = DateUtils.stringToLocalDate(menstrualTime);
                    // parseInt cannot fail on this text, because it is set only from the picker
                    // values 20 to 35, or to empty by reset, which is rejected above.
                    LocalDate dueDate = DateUtils.calculateDueDate(lastMenstrualPeriodDate, Integer.parseInt(menstrualCycle));
                    int pregnancyWeeks = DateUtils.calculatePregnancyWeeks(lastMenstrualPeriodDate);
                    due_date.setText(DateUtils.localDateToString(dueDate));
                    // Results are still shown past 43 weeks; for example, 44 weeks shows the
                    // passed toast and then "44".
                    if (pregnancyWeeks>43){
                        ToastUtil.show(ChildBirthCalculatorActivity.this, getString(R.string.your_due_date_has_passed));
                    }
                    due_date_week.setText(String.valueOf(pregnancyWeeks));
                    due_date_relative.setVisibility(View.VISIBLE);
                    due_date_week_relative.setVisibility(View.VISIBLE);
                }else{
                    LocalDate lastMenstrualPeriodDate = DateUtils.stringToLocalDate(menstrualTime);
                    LocalDate dueDate = DateUtils.calculateDueDate(lastMenstrualPeriodDate, Integer.parseInt(menstrualCycle));
                    due_date.setText(DateUtils.localDateToString(dueDate));
                    due_date_week.setText("1");
                    due_date_relative.setVisibility(View.VISIBLE);
                    due_date_week_relative.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_resetting:
                // Clearing both inputs brings calculation back to the empty-field prompts until
                // new values are picked.
                menstrual_cycle.setText("");
                menstrual_time.setText("");
                due_date.setText("");
                due_date_week.setText("");
                due_date_relative.setVisibility(View.GONE);
                due_date_week_relative.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a fresh picker on each tap with cycle lengths 20 to 35 as strings. The title tracks
     * the item currently under the wheel; the value is committed only through onOptionPicked.
     */
    public void onOptionUnit() {
        OptionPicker picker = new OptionPicker(this);
        picker.setData("20", "21", "22", "23", "24", "25", "26",
                "27", "28", "29", "30","31","32","33",
                "34","35");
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
        // item is one of the strings passed to setData; the colour change marks the field as
        // filled in.
        menstrual_cycle.setText(item.toString());
        menstrual_cycle.setTextColor(getColor(R.color.black));
    }
}
