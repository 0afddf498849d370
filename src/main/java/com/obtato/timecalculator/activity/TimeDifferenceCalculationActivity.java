/*
 * Computes the span between two date-times picked down to the second and shows it as a total plus
 * day, hour, minute and second figures. The start and end rows open the same TimePickerView, which
 * fills the matching TextView; calculatorFunction reads only those two texts. Calculation is gated
 * by the same "common_use_count" check as the other calculators. A use is recorded only once both
 * times are present and the end is not before the start. Reset clears both times and all five
 * result fields.
 */
package com.obtato.timecalculator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.view.TimePickerView;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.TimePickerBuilderUtil;
import com.obtato.timecalculator.util.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class TimeDifferenceCalculationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Kept between opens and passed back into TimePickerBuilderUtil, which returns the instance to
     * show. show(view) names the TextView that receives the picked time.
     */
    private TimePickerView pvTime;

    private TextView tv_result_linear_start_time, tv_result_linear_end_time,
            tv_result_total_difference, tv_result_days_difference, tv_result_hour_difference,
            tv_result_minute_difference,tv_result_second_difference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_difference_calculation);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.time_difference_calculation));
         tv_result_linear_start_time = findViewById(R.id.tv_result_linear_start_time);
          tv_result_linear_end_time = findViewById(R.id.tv_result_linear_end_time);
        /*初始化控件*/
         tv_result_total_difference = findViewById(R.id.tv_result_total_difference);
         //天差
            tv_result_days_difference = findViewById(R.id.tv_result_days_difference);
            //小时差
            tv_result_hour_difference= findViewById(R.id.tv_result_hour_difference);
            //分钟差
        tv_result_minute_difference = findViewById(R.id.tv_result_minute_difference);
         ///秒差
           tv_result_second_difference = findViewById(R.id.tv_result_second_difference);
        findViewById(R.id.image_return).setOnClickListener(this);
        findViewById(R.id.linear_start_time).setOnClickListener(this);
        findViewById(R.id.linear_end_time).setOnClickListener(this);
        findViewById(R.id.btn_calculation).setOnClickListener(this);
        findViewById(R.id.btn_resetting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.linear_start_time:
                // 1923 and 2050 are the year bounds handed to the picker builder.
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderByYmdhms(1923, 2050, TimeDifferenceCalculationActivity.this, pvTime);
                // The picker is shown only if the builder returned one.
                if (pvTime != null) {
                    pvTime.show(tv_result_linear_start_time);
                }
                break;
            case R.id.linear_end_time:
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderByYmdhms(1923, 2050, TimeDifferenceCalculationActivity.this, pvTime);
                if (pvTime != null) {
                    pvTime.show(tv_result_linear_end_time);
                }
                break;
            case R.id.btn_calculation:
                boolean flag = SPManager.canToCalculate("common_use_count", 3);
                if(flag){
                    calculatorFunction();
                }else {
                    showCommonDiaLog();
                }
                break;
            case R.id.btn_resetting:
                tv_result_linear_start_time.setText("");
                tv_result_linear_end_time.setText("");
                // Clears the results through setText so all five fields change together.
                setText("", "", "", "", "");
                break;
        }
    }

    /*设置要显示的控件的值*/
    private void setText(String resultTotalDay, String resultDay, String resultHour, String resultMinute, String resultSecond) {
        // Arguments map in order to total, day, hour, minute and second; callers append any unit
        // suffix before passing them.
        tv_result_total_difference.setText(resultTotalDay);
        tv_result_days_difference.setText(resultDay);
        tv_result_hour_difference.setText(resultHour);
        tv_result_minute_difference.setText(resultMinute);
        tv_result_second_difference.setText(resultSecond);
    }
    private void calculatorFunction(){
        //开始时间
        String startTime = tv_result_linear_start_time.getText().toString();
        /*结束时间*/
        String endTime = tv_result_linear_end_time.getText().toString();
        //验证提交的时间
        if (StringUtils.isEmpty(startTime)) {
            ToastUtil.show(TimeDifferenceCalculationActivity.this, "请选择开始时间");
            return;
        }
        if (StringUtils.isEmpty(endTime)) {
            ToastUtil.show(TimeDifferenceCalculationActivity.this, "请选择结束时间");
            return;
        }
        // A false result from DateUtils stops here. Equal times must pass this check, since the
        // equality branch below handles them.
        if (!DateUtils.checkStartAndEndTimeByYmdhms(startTime, endTime)) {
            ToastUtil.show(TimeDifferenceCalculationActivity.this, "结束时间不得小于开始时间");
            return;
        }
        // The use is counted only after all three checks have passed.
        SPManager.setCommonCalculatorTime("common_use_count");
        // Identical strings skip DateUtils and show the total string with four zeros.
        if (startTime.equals(endTime)) {
            setText(getString(R.string.total_str), "0", "0", "0", "0");
            return;
        }
        try {
            String choosePositionNum = MethodUtil.getChoosePositionNum();
            if(StringUtils.isEmpty(choosePositionNum)){
                choosePositionNum ="2位";
                MethodUtil.setCommonChoosePositionNum();
            }
            //获取总差值
            String resultTotalDay = DateUtils.totalDiff(startTime, endTime);
            //时间计算结果天差
            String resultDay = DateUtils.timeDifferenceDayDiff(startTime, endTime,choosePositionNum);
            //时间计算结果小时差
            String resultHour = DateUtils.hourDiff(startTime, endTime,choosePositionNum);
            //时间计算分钟差
            String resultMinute = DateUtils.minuteDiff(startTime, endTime,choosePositionNum);
            //时间计算秒的差值
            String resultSecond = DateUtils.secondDiff(startTime, endTime);
            // Unit suffixes from resources are appended to the four detail figures but not to the
            // total.
            setText(resultTotalDay, resultDay + getString(R.string.day_str), resultHour + getString(R.string.hour_str), resultMinute + getString(R.string.minute_str), resultSecond + getString(R.string.second_str));
        } catch (Exception e) {
            // If any DateUtils call throws, the error is only printed and the fields keep their
            // previous text, although the use was already counted above.
            e.printStackTrace();
        }
    }

    /**
     * 弹出提示弹出框
     */
    private void showCommonDiaLog() {
        // Builds the same membership prompt as the other calculators from dialog_common, with a
        // null parent since the dialog provides the container.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        TextView title = inflate.findViewById(R.id.title);
        title.setText("温馨提示");
        TextView detailInfo = inflate.findViewById(R.id.detail_info);
        detailInfo.setText("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用");
        Button btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnCancel.setText("取消");
        Button btnSure = inflate.findViewById(R.id.btn_sure);
        btnSure.setText("立即开通");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(inflate);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the layout's own background replace the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the membership screen and then dismisses the dialog; this activity remains
                // underneath.
                startActivity(new Intent(TimeDifferenceCalculationActivity.this, BuyMemberActivity.class));
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Width is set after show(), once the dialog window exists.
        MethodUtil.setWindowsWidth(dialog, getResources());
        MethodUtil.saveIpAddress(this);
    }
}
