/*
 * Runs two week-based date calculations on one screen, and two tab buttons switch which of two
 * panels is visible. The first panel takes a start date and an end date and shows the week count
 * between them from DateUtils.getWeekNum. The second takes a start date, a week count and an add
 * or subtract choice, and shows the date that many times seven days away. One TimePickerView field
 * is shared by all three date boxes, and the add or subtract choice comes from an OptionPicker
 * whose pick lands in onOptionPicked. Both calculate buttons first ask SPManager whether another
 * use is allowed under the "common_use_count" key, and show the membership dialog if it is not.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * @description: 周数计算页面
 */
public class WeekCalculatorActivity extends AppCompatActivity implements View.OnClickListener, OnOptionPickedListener {


    /**
     * Week count typed as text; the offset calculation parses it with Integer.parseInt, which
     * throws NumberFormatException for text that is not an integer, and multiplies it by 7 to get
     * days.
     */
    EditText tv_week_num;
    /**
     * Fields prefixed one_ belong to the week-count panel and fields prefixed two_ to the
     * date-offset panel; each panel's reset button clears only its own views.
     */
    TextView one_tv_start_time,
            one_tv_end_time,
            one_result,
            two_result,
            two_tv_start_time;
    /**
     * Shows the chosen operation label, "相加" or "相减"; getCalculatorTypeName later maps this
     * displayed text to a type code, so the label itself holds the state.
     */
    private TextView spinner_calculator_type;
    Button one_btn,
            one_btn_rest,
            week_one_type,
            week_two_type,
            btn_plus,
            btn_reduce;
    /**
     * The two *_visiility layouts are the panels swapped by the tab buttons; each tab click makes
     * one VISIBLE and the other GONE.
     */
    RelativeLayout one_start_time,
            one_end_time,
            two_start_time,
            week_one_type_visiility, week_two_type_visiility;
    private RelativeLayout choose_calculator_type;
    // 公历时间
    private TimePickerView pvTime;
    // 选择计算的类型
    int selectItem = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_calculator);
        // initView must run after setContentView because every findViewById in it resolves against
        // the inflated layout.
        initView();

    }


    /**
     * Looks up the views and registers this activity as the click listener for every clickable
     * one, so all button handling is dispatched by view id in onClick.
     */
    private void initView() {
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText("周数计算");
        week_one_type = findViewById(R.id.week_one_type);
        week_two_type = findViewById(R.id.week_two_type);
        choose_calculator_type = findViewById(R.id.choose_calculator_type);
        choose_calculator_type.setOnClickListener(this);
        spinner_calculator_type = findViewById(R.id.spinner_calculator_type);
        week_one_type_visiility =
                findViewById(R.id.week_one_type_visiility);
        week_two_type_visiility =
                findViewById(R.id.week_two_type_visiility);
        one_start_time = findViewById(R.id.one_start_time);
        one_end_time = findViewById(R.id.one_end_time);
        two_start_time = findViewById(R.id.two_start_time);
        tv_week_num = findViewById(R.id.tv_week_num);
        one_tv_start_time = findViewById(R.id.one_tv_start_time);
        one_tv_end_time = findViewById(R.id.one_tv_end_time);
        one_result = findViewById(R.id.one_result);
        two_result = findViewById(R.id.two_result);
        one_btn = findViewById(R.id.one_btn);
        one_btn_rest = findViewById(R.id.one_btn_rest);
        btn_plus = findViewById(R.id.btn_plus);
        btn_reduce = findViewById(R.id.btn_reduce);
        two_tv_start_time = findViewById(R.id.two_tv_start_time);

        week_one_type.setOnClickListener(this);
        week_two_type.setOnClickListener(this);
        two_start_time.setOnClickListener(this);
        one_start_time.setOnClickListener(this);
        one_end_time.setOnClickListener(this);
        btn_plus.setOnClickListener(this);
        btn_reduce.setOnClickListener(this);
        one_btn.setOnClickListener(this);
        one_btn_rest.setOnClickListener(this);
    }

    /**
     * Dispatches by view id; ids not listed fall to default and do nothing.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.week_one_type:
                // Tab one shows the week-count panel and hides the offset panel; tab one gets the
                // checked background and text colour and tab two the unselected style, and the
                // week_two_type case mirrors this.
                week_one_type_visiility.setVisibility(View.VISIBLE);
                week_two_type_visiility.setVisibility(View.GONE);
                week_one_type.setBackground(getDrawable(R.drawable.shape_week_check));
                week_one_type.setTextColor(getResources().getColor(R.color.chun_text_color));
                week_two_type.setBackground(getDrawable(R.drawable.shape_dropdown_selection));
                week_two_type.setTextColor(getResources().getColor(R.color.not_mandatory));
                break;
            case R.id.week_two_type:
                week_one_type_visiility.setVisibility(View.GONE);
                week_two_type_visiility.setVisibility(View.VISIBLE);
                week_one_type.setBackground(getDrawable(R.drawable.shape_dropdown_selection));
                week_one_type.setTextColor(getResources().getColor(R.color.not_mandatory));
                week_two_type.setBackground(getDrawable(R.drawable.shape_week_check));
                week_two_type.setTextColor(getResources().getColor(R.color.chun_text_color));
                break;
            case R.id.choose_calculator_type:
                // Closes any soft keyboard before the picker opens; selectItem is reset to 0 so
                // that onOptionPicked writes the pick into spinner_calculator_type.
                hideSoftKeyBoard(v);
                selectItem = 0;
                onOptionUnit();
                break;
            case R.id.two_start_time:
                hideSoftKeyBoard(v);
                // The builder receives the current pvTime and its return value replaces it, so one
                // picker field serves all three date boxes. Showing is skipped when null comes
                // back, and the tapped TextView is passed to show so the selection can be tied to
                // that field.
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderYmd(1923, 2050, WeekCalculatorActivity.this, pvTime);
                if (pvTime != null) {
                    pvTime.show((two_tv_start_time));
                }
                break;
            case R.id.one_start_time:
                // Same shared-picker pattern, aimed at the week-count panel's start date view.
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderYmd(1923, 2050, WeekCalculatorActivity.this, pvTime);
                if (pvTime != null) {

                    pvTime.show((one_tv_start_time));
                }
                break;
            case R.id.one_end_time:
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderYmd(1923, 2050, WeekCalculatorActivity.this, pvTime);
                if (pvTime != null) {

                    pvTime.show((one_tv_end_time));
                }
                break;
            case R.id.btn_plus:
                // Calculates only if SPManager allows another use under "common_use_count";
                // otherwise the membership dialog is shown instead.
                if (SPManager.canToCalculate("common_use_count", 3)) {
                    String two_start = two_tv_start_time.getText().toString();
                    String week_num = tv_week_num.getText().toString();
                    String calculator_type = spinner_calculator_type.getText().toString();
                    // Checks the start date before the week count; a failed check returns early
                    // with a toast and leaves the result untouched.
                    if (StringUtils.isEmpty(two_start)) {
                        ToastUtil.show(WeekCalculatorActivity.this, this.getString(R.string.spinner_data_string) + this.getString(R.string.time_difference_calculation_start_time));
                        return;
                    }
                    if (StringUtils.isEmpty(week_num)) {
                        ToastUtil.show(WeekCalculatorActivity.this, this.getString(R.string.please_input) + this.getString(R.string.week_num));
                        return;
                    }
                    // Reached only after both inputs pass validation, so an attempt rejected by a
                    // toast never gets here.
                    SPManager.setCommonCalculatorTime("common_use_count");
                    // getCalculatorTypeName yields "1" for any label other than "相减", including
                    // the default "相加", so addition is the fallback branch. Example: 3 weeks gives
                    // 21 days, passed to dateSum with Calendar.DATE.
                    if (getCalculatorTypeName(calculator_type) == "1") {
                        String res = DateUtils.dateSum(Integer.parseInt(week_num) * 7, DateUtils.stringToDateYmd(two_start), Calendar.DATE);
                        // When the result is longer than 10 characters, only its first ten are
                        // kept and the first two hyphens become 年 and 月, with 日 appended; a result
                        // starting yyyy-MM-dd displays as yyyy年MM月dd日. Shorter results are shown
                        // as returned.
                        if (res.length() > 10) {
                            res = res.substring(0, 10).replaceFirst("-", "年").replaceFirst("-", "月") + "日";

                        }
                        two_result.setText(res);
                    } else {
                        // Subtraction moves the start date back by the same week-times-seven day
                        // count and applies the same ten-character reformatting before the final
                        // setText.
                        String res = DateUtils.dateSubtraction(Integer.parseInt(week_num) * 7, DateUtils.stringToDateYmd(two_start), Calendar.DATE);
                        two_result.setText(res);
                        if (res.length() > 10) {
                            res = res.substring(0, 10).substring(0, 10).replaceFirst("-", "年").replaceFirst("-", "月") + "日";
                        }
                        two_result.setText(res);

                    }

                } else {
                    showCommonDiaLog();
                }
                break;
            case R.id.btn_reduce:
                // Reset puts the operation label back to "相加", which maps to type "1", so the next
                // calculation adds unless the user picks again.
                two_tv_start_time.setText("");
                tv_week_num.setText("");
                spinner_calculator_type.setText("相加");
                two_result.setText("");
                break;
            case R.id.one_btn:
                // Same usage gate as btn_plus, applied to the week-count panel.
                if (SPManager.canToCalculate("common_use_count", 3)) {
                    String one_start = one_tv_start_time.getText().toString();
                    String one_end = one_tv_end_time.getText().toString();
                    if (StringUtils.isEmpty(one_start)) {
                        ToastUtil.show(WeekCalculatorActivity.this, this.getString(R.string.spinner_data_string) + this.getString(R.string.time_difference_calculation_start_time));
                        return;
                    }
                    if (StringUtils.isEmpty(one_end)) {
                        ToastUtil.show(WeekCalculatorActivity.this, this.getString(R.string.spinner_data_string) + this.getString(R.string.time_difference_calculation_end_time));
                        return;
                    }
                    // The ordering check runs only after both dates are present; if it fails, the
                    // end-after-start toast is shown and no use is recorded.
                    if (!DateUtils.checkStartAndEndTimeByYmd(one_start, one_end, 1)) {
                        ToastUtil.show(WeekCalculatorActivity.this, "结束时间应大于开始时间");
                        return;
                    }
                    SPManager.setCommonCalculatorTime("common_use_count");
                    // The week count string from getWeekNum is shown as returned, with no
                    // reformatting here.
                    one_result.setText(DateUtils.getWeekNum(one_start, one_end));
                } else {
                    showCommonDiaLog();
                }
                break;
            case R.id.one_btn_rest:
                // Clears only the week-count panel; the offset panel keeps its values.
                one_tv_start_time.setText("");
                one_tv_end_time.setText("");
                one_result.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyBoard(View view) {
        // The clicked view's window token identifies the window whose input method is closed; flag
        // 0 asks for no special hide behaviour.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 选择计算的方式
     */
    public void onOptionUnit() {
        // Builds a new picker on every call with the two fixed labels. The wheel listener only
        // copies the currently scrolled item into the picker title; the confirmed choice arrives
        // through onOptionPicked because this activity is registered as the picked listener.
        final OptionPicker picker = new OptionPicker(this);
        picker.setData("相加", "相减");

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
        // selectItem is set to 0 before each picker opens, so case 0 is the only one reached here;
        // it copies the picked label into the operation field.
        switch (selectItem) {
            case 0:
                spinner_calculator_type.setText(item.toString());
                break;
        }
    }

    // 获取计算的类型的标识："相减" 为 "2"，其余为 "1"
    private String getCalculatorTypeName(String name) {

        // Defaults to "1", so any label but "相减", including an empty one, counts as addition.
        String type = "1";
        switch (name) {
            case "相减":
                type = "2";
                break;
        }
        return type;
    }

    /**
     * 显示升级会员窗口
     */
    private void showCommonDiaLog() {
        // Inflated with a null root; the title, message and button texts are set in code here.
        View v = LayoutInflater.from(WeekCalculatorActivity.this).inflate(R.layout.dialog_common, null);
        TextView title = v.findViewById(R.id.title);
        title.setText("温馨提示");
        TextView detail = v.findViewById(R.id.detail_info);
        detail.setText("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用");
        Button cancel_btn = v.findViewById(R.id.btn_cancel);
        cancel_btn.setText("取消");
        Button btn_sure = v.findViewById(R.id.btn_sure);
        btn_sure.setText("立即开通");
        final AlertDialog.Builder builder = new AlertDialog.Builder(WeekCalculatorActivity.this);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        // A ColorDrawable of 0 is fully transparent, so the inflated layout's own shape is the
        // visible dialog background.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(0));
        // Confirm opens BuyMemberActivity and closes the dialog; cancel only closes it.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(WeekCalculatorActivity.this, BuyMemberActivity.class));
                dialog.dismiss();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is adjusted after show(), once the dialog window is up, using the helper with
        // this activity's resources.
        MethodUtil.setWindowsWidth(dialog, getResources());
        MethodUtil.saveIpAddress(this);
    }
}
