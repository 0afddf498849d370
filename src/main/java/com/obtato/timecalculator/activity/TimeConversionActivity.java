/*
 * Converts an amount typed by the user from one time unit to another (year, month, day, hour,
 * minute or second) and shows the formatted result. The two unit labels open the same wheel
 * picker, and selectItem records which label opened it, so onOptionPicked writes the chosen unit
 * back to that label. Pressing the convert button first asks SPManager whether another calculation
 * is allowed under the "common_use_count" key. If it is not, a dialog offers the member purchase
 * screen. Otherwise the use is recorded, a decimal format is taken from the stored precision
 * setting, and a nested switch on the two label texts picks the factor.
 */
package com.obtato.timecalculator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves both as the click listener for its views and as the picker's result listener, so every
 * user action arrives through onClick or onOptionPicked.
 */
public class TimeConversionActivity extends AppCompatActivity implements View.OnClickListener, OnOptionPickedListener {
    /**
     * The two unit labels. Their text, not an index, is matched against the six unit names when
     * converting, so whatever onOptionPicked writes must equal those names exactly.
     */
    private TextView spinner_before_time_conversion, spinner_after_time_conversion;

    private EditText et_before_value;
    private TextView et_after_value;
    private ArrayAdapter<CharSequence> spinnerAdapter;
    //0代表从单位；1代表转换单位
    int selectItem = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_conversion);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.unit_of_time_conversion));
        spinner_before_time_conversion = findViewById(R.id.spinner_before_time_conversion);
        spinner_after_time_conversion = findViewById(R.id.spinner_after_time_conversion);
        et_before_value = findViewById(R.id.et_before_value);
        et_after_value = findViewById(R.id.et_after_value);
        // Every clickable view registers this activity, so all taps are routed through the id
        // switch in onClick.
        findViewById(R.id.image_return).setOnClickListener(this);
        findViewById(R.id.btn_time_conversion).setOnClickListener(this);
        spinner_before_time_conversion.setOnClickListener(this);
        spinner_after_time_conversion.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.btn_time_conversion:
                // The key "common_use_count" and the number 3 go to SPManager. When it returns
                // false, the input is never read and only the membership dialog appears.
                boolean flag = SPManager.canToCalculate("common_use_count", 3);
                if (flag) {
                    String beforeValue = et_before_value.getText().toString();
                    // Empty input returns before setCommonCalculatorTime, so it is not counted as
                    // a use.
                    if (StringUtils.isEmpty(beforeValue)) {
                        ToastUtil.show(this, getString(R.string.please_enter_a_time_value));
                        return;
                    }
                    // Counts this use under the same key that canToCalculate checked. Because this
                    // runs before the unit lookup, a unit pair with no matching branch still uses
                    // up a calculation.
                    SPManager.setCommonCalculatorTime("common_use_count");
                    String choosePositionNum = MethodUtil.getChoosePositionNum();
                    // With no stored precision, the default is saved for later calls and "2位" is
                    // used directly for this one.
                    if (StringUtils.isEmpty(choosePositionNum)) {
                        MethodUtil.setCommonChoosePositionNum();
                        choosePositionNum = "2位";
                    }
                    // The input is read as a double, so fractional values such as 1.5 are
                    // accepted; one that does not parse, such as ".", is refused here, after the
                    // use was recorded.
                    double beforeNum;
                    try {
                        beforeNum = Double.valueOf(beforeValue).doubleValue();
                    } catch (NumberFormatException e) {
                        ToastUtil.show(this, getString(R.string.please_enter_a_time_value));
                        return;
                    }
                    String before = spinner_before_time_conversion.getText().toString();
                    String after = spinner_after_time_conversion.getText().toString();
                    // One DecimalFormat comes from the precision string and is used by every
                    // branch below, so all results share the same rounding.
                    DecimalFormat df = DateUtils.getPositionResultTwo(choosePositionNum);
                    // Fixed factors apply: 1 year = 12 months = 365 days, 1 month = 30 days, 1 day
                    // = 24 hours, 1 hour = 60 minutes, 1 minute = 60 seconds. Going to a smaller
                    // unit multiplies and going to a larger one divides. If either label holds
                    // text other than the six names, no case matches and et_after_value keeps its
                    // previous text.
                    switch (before) {
                        case "年":
                            switch (after) {
                                case "年":
                                    // For the same unit on both sides, the value is only
                                    // reformatted to the chosen precision.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum)));
                                    break;
                                case "月":
                                    // For example, 1.5 years gives 1.5 × 12 = 18 months.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 12)));
                                    break;
                                case "日":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 365)));
                                    break;
                                case "时":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 365 * 24)));
                                    break;
                                case "分":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 365 * 24 * 60)));
                                    break;
                                case "秒":
                                    // beforeNum is a double, so the chain is evaluated left to
                                    // right in double and cannot overflow as int. For example, 2
                                    // years gives 2 × 365 × 24 × 60 × 60 = 63,072,000 seconds.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 365 * 24 * 60 * 60)));
                                    break;
                            }
                            break;
                        case "月":
                            switch (after) {
                                case "月":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum)));
                                    break;
                                case "年":
                                    // Year from month divides by 12 rather than going through
                                    // days, so 6 months gives 0.5 years.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 12)));
                                    break;
                                case "日":
                                    // For example, 2 months gives 2 × 30 = 60 days.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 30)));
                                    break;
                                case "时":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 30 * 24)));
                                    break;
                                case "分":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 30 * 24 * 60)));
                                    break;
                                case "秒":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 30 * 24 * 60 * 60)));
                                    break;
                            }
                            break;
                        case "日":
                            switch (after) {
                                case "日":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum)));
                                    break;
                                case "年":
                                    // For example, 730 days gives 730 / 365 = 2 years.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 365)));
                                    break;
                                case "月":
                                    // For example, 45 days gives 45 / 30 = 1.5 months.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 30)));
                                    break;
                                case "时":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 24)));
                                    break;
                                case "分":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 24 * 60)));
                                    break;
                                case "秒":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 24 * 60 * 60)));
                                    break;
                            }
                            break;
                        case "时":
                            switch (after) {
                                case "时":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum)));
                                    break;
                                case "年":
                                    // For example, 8760 hours gives 8760 / 24 = 365, then / 365 =
                                    // 1 year.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 24 / 365)));
                                    break;
                                case "月":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 24 / 30)));
                                    break;
                                case "日":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 24)));
                                    break;
                                case "分":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 60)));
                                    break;
                                case "秒":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 60 * 60)));
                                    break;
                            }
                            break;
                        case "分":
                            switch (after) {
                                case "分":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum)));
                                    break;
                                case "年":
                                    // For example, 525,600 minutes gives / 60 = 8760 hours, / 24 =
                                    // 365 days, / 365 = 1 year.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60 / 24 / 365)));
                                    break;
                                case "月":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60 / 24 / 30)));
                                    break;
                                case "日":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60 / 24)));
                                    break;
                                case "时":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60)));
                                    break;
                                case "秒":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum * 60)));
                                    break;
                            }
                            break;
                        case "秒":
                            switch (after) {
                                case "秒":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum)));
                                    break;
                                case "年":
                                    // For example, 31,536,000 seconds reduces step by step to 1
                                    // year.
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60 / 60 / 24 / 365)));
                                    break;
                                case "月":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60 / 60 / 24 / 30)));
                                    break;
                                case "日":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60 / 60 / 24)));
                                    break;
                                case "时":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60 / 60)));
                                    break;
                                case "分":
                                    et_after_value.setText(String.valueOf(df.format(beforeNum / 60)));
                                    break;
                            }
                            break;
                    }
                } else {
                    // Reached only when canToCalculate refuses; nothing is converted or counted.
                    showCommonDiaLog();
                }

                break;
            case R.id.spinner_before_time_conversion:
                // selectItem must be set before the picker opens, because onOptionPicked reads it
                // to decide which label receives the pick.
                selectItem = 0;
                onOptionUnit();
                break;
            case R.id.spinner_after_time_conversion:
                selectItem = 1;
                onOptionUnit();
                break;
        }
    }

    /**
     * Builds a new OptionPicker on each open. Its six items are the same strings the conversion
     * switch matches on.
     */
    public void onOptionUnit() {
        OptionPicker picker = new OptionPicker(this);
        picker.setData("年", "月", "日", "时", "分", "秒");
        picker.setOnOptionPickedListener(this);
        // While the wheel scrolls, the title shows the highlighted item formatted by the wheel, so
        // the user sees the candidate before confirming.
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.show();
    }

    /**
     * Runs when the user confirms a choice. Only the item text is used, not the position.
     */
    @Override
    public void onOptionPicked(int position, Object item) {
        // 0 updates the source unit label; any other value updates the target label.
        if (selectItem == 0) {
            spinner_before_time_conversion.setText(item.toString());
        } else {
            spinner_after_time_conversion.setText(item.toString());
        }
    }


    /**
     * 弹出提示弹出框
     */
    private void showCommonDiaLog() {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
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
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the membership screen and then closes the dialog; this activity stays open
                // underneath.
                startActivity(new Intent(TimeConversionActivity.this, BuyMemberActivity.class));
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
        // Width is adjusted after show(), when the dialog's window has been laid out and its size
        // can be overridden.
        MethodUtil.setWindowsWidth(dialog, getResources());
        MethodUtil.saveIpAddress(this);
    }
}
