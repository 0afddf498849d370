/*
 * Runs a time calculator screen: keypad buttons edit an expression in et_input at the cursor, and
 * the equals key evaluates it through CalculatorUtil and shows the answer in tv_result. Operator
 * keys replace an operator just before the cursor instead of stacking a second one, and the delete
 * key removes a two-character unit word in one press. Equals runs only when
 * SPManager.canToCalculate allows it for the "common_use_count" key; otherwise a membership dialog
 * opens. Each valid result is appended to a JSON list kept by SPManager. The history screen,
 * opened with request code 100, can send back one record (result code 200) that refills the input
 * and result.
 */
package com.obtato.timecalculator.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.BuyMemberActivity;
import com.obtato.timecalculator.activity.TimeCalculatorHistoryRecordActivity;
import com.obtato.timecalculator.base.BaseFragment;
import com.obtato.timecalculator.bean.TimeCalculatorHistoryRecordBean;
import com.obtato.timecalculator.util.CalculatorUtil;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * 时间计算器
 */
public class TimeCalculatorFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the expression being built; every key edits its Editable at the selection start, so
     * text goes wherever the cursor sits, not only at the end.
     */
    private EditText et_input;
    /**
     * Shows the last answer; the clear key empties it, and saveTimeCalculatorHistoryRecord reads
     * it back from here when storing a record.
     */
    private TextView tv_result;
    private TextView tv_history;
    private TextView tv_time;
    private TextView tv_day;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_second;
    private TextView tv_clear;
    private TextView tv_divided;
    private TextView tv_multiply;
    private ImageView tv_del;
    private TextView tv_minus;
    private TextView tv_add;
    private TextView tv_equal_to;
    private TextView tv_seven;
    private TextView tv_eight;
    private TextView tv_nine;
    private TextView tv_four;
    private TextView tv_five;
    private TextView tv_six;
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_zero;
    private TextView tv_point;

    @Override
    public int setView() {
        return R.layout.fragment_time_calculator;
    }

    /**
     * Binds every field by id from the inflated layout; initListeners dereferences these fields,
     * so this method must have run before it.
     */
    @Override
    public void initViews(View mainView) {
        et_input = mainView.findViewById(R.id.et_input);
        tv_result = mainView.findViewById(R.id.tv_result);
        tv_history = mainView.findViewById(R.id.tv_history);
        tv_time = mainView.findViewById(R.id.tv_time);
        tv_day = mainView.findViewById(R.id.tv_day);
        tv_hour = mainView.findViewById(R.id.tv_hour);
        tv_minute = mainView.findViewById(R.id.tv_minute);
        tv_second = mainView.findViewById(R.id.tv_second);
        tv_clear = mainView.findViewById(R.id.tv_clear);
        tv_divided = mainView.findViewById(R.id.tv_divided);
        tv_multiply = mainView.findViewById(R.id.tv_multiply);
        tv_del = mainView.findViewById(R.id.tv_del);
        tv_minus = mainView.findViewById(R.id.tv_minus);
        tv_add = mainView.findViewById(R.id.tv_add);
        tv_equal_to = mainView.findViewById(R.id.tv_equal_to);
        tv_seven = mainView.findViewById(R.id.tv_seven);
        tv_eight = mainView.findViewById(R.id.tv_eight);
        tv_nine = mainView.findViewById(R.id.tv_nine);
        tv_four = mainView.findViewById(R.id.tv_four);
        tv_five = mainView.findViewById(R.id.tv_five);
        tv_six = mainView.findViewById(R.id.tv_six);
        tv_one = mainView.findViewById(R.id.tv_one);
        tv_two = mainView.findViewById(R.id.tv_two);
        tv_three = mainView.findViewById(R.id.tv_three);
        tv_zero = mainView.findViewById(R.id.tv_zero);
        tv_point = mainView.findViewById(R.id.tv_point);


    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initListeners() {
        // Lets the base class register its own listeners before this fragment adds itself to each
        // key.
        super.initListeners();
        tv_history.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_day.setOnClickListener(this);
        tv_hour.setOnClickListener(this);
        tv_minute.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_divided.setOnClickListener(this);
        tv_multiply.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        tv_minus.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_equal_to.setOnClickListener(this);
        tv_seven.setOnClickListener(this);
        tv_eight.setOnClickListener(this);
        tv_nine.setOnClickListener(this);
        tv_four.setOnClickListener(this);
        tv_five.setOnClickListener(this);
        tv_six.setOnClickListener(this);
        tv_one.setOnClickListener(this);
        tv_two.setOnClickListener(this);
        tv_three.setOnClickListener(this);
        tv_zero.setOnClickListener(this);
        tv_point.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // A live Editable: each insert or delete through s changes et_input at once and moves its
        // cursor, so later getSelectionStart calls in the same branch see the updated position.
        Editable s = et_input.getText();
        switch (v.getId()) {
            case R.id.tv_history:
                // Request code 100 is the one onActivityResult checks for when the history screen
                // returns a record.
                startActivityForResult(new Intent(getActivity(), TimeCalculatorHistoryRecordActivity.class), 100);
                break;
            case R.id.tv_time:
                // The callback reads the cursor when a time is picked, not when the button was
                // pressed, and inserts the full date and time as text.
                TimePickerView pvTime = new TimePickerBuilder(this.getActivity(), (date, v1) -> {//选中事件回调
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    s.insert(et_input.getSelectionStart(), sdf.format(date));
                })
                        .setType(new boolean[]{true, true, true, true, true, true})
                        .setTitleText("时间选择")
                        .build();
                pvTime.show();
                break;
            case R.id.tv_day:
                s.insert(et_input.getSelectionStart(), "天");
                break;
            case R.id.tv_hour:
                s.insert(et_input.getSelectionStart(), "小时");
                break;
            case R.id.tv_minute:
                s.insert(et_input.getSelectionStart(), "分钟");
                break;
            case R.id.tv_second:
                s.insert(et_input.getSelectionStart(), "秒");
                break;
            case R.id.tv_clear:
                et_input.setText("");
                tv_result.setText("");
                break;
            case R.id.tv_divided:
                // The cursor > 0 check keeps substring from starting at -1; with empty text or the
                // cursor at 0 the operator is inserted directly, so an expression can begin with
                // one.
                if (!et_input.getText().toString().isEmpty() && et_input.getSelectionStart() > 0) {
                    String split = s.toString().substring(et_input.getSelectionStart() -
                            1, et_input.getSelectionStart());
                    // If the character before the cursor is already one of the four operators it
                    // is replaced: with "5+" and the cursor at the end, pressing ÷ deletes "+"
                    // (cursor moves from 2 to 1) and inserts at 1, giving "5÷".
                    if (!"÷".equals(split) && !"×".equals(split) && !"-".equals(split)
                            && !"+".equals(split)) {
                        s.insert(et_input.getSelectionStart(), "÷");
                    } else {
                        s.delete(et_input.getSelectionStart() - 1, et_input.getSelectionStart());
                        s.insert(et_input.getSelectionStart(), "÷");
                    }
                } else {
                    s.insert(et_input.getSelectionStart(), "÷");
                }
                break;
            case R.id.tv_multiply:
                // Same replace-or-insert rule as division, inserting ×.
                if (!et_input.getText().toString().isEmpty() && et_input.getSelectionStart() > 0) {
                    String split = s.toString().substring(et_input.getSelectionStart() -
                            1, et_input.getSelectionStart());
                    if (!"÷".equals(split) && !"×".equals(split) && !"-".equals(split)
                            && !"+".equals(split)) {
                        s.insert(et_input.getSelectionStart(), "×");
                    } else {
                        s.delete(et_input.getSelectionStart() - 1, et_input.getSelectionStart());
                        s.insert(et_input.getSelectionStart(), "×");
                    }
                } else {
                    s.insert(et_input.getSelectionStart(), "×");
                }
                break;
            case R.id.tv_del:
                // At cursor 0 or on empty text nothing is deleted.
                if (!et_input.getText().toString().isEmpty() && et_input.getSelectionStart() > 0) {
                    String split = s.toString().substring(et_input.getSelectionStart() -
                            1, et_input.getSelectionStart());
                    // 小时 and 分钟 are two characters each, so a trailing whole 小时 or 分钟 removes two; a
                    // 时 or 钟 left alone, 天 and 秒 are one character and fall to the single-character delete.
                    if (("时".equals(split) || "钟".equals(split)) && et_input.getSelectionStart() > 1
                            && "小时分钟".contains(s.subSequence(et_input.getSelectionStart() - 2, et_input.getSelectionStart()))) {
                        s.delete(et_input.getSelectionStart() - 2, et_input.getSelectionStart());
                    } else {
                        s.delete(et_input.getSelectionStart() - 1, et_input.getSelectionStart());
                    }
                }
                break;
            case R.id.tv_minus:
                // Same replace-or-insert rule as division, inserting "-".
                if (!et_input.getText().toString().isEmpty() && et_input.getSelectionStart() > 0) {
                    String split = s.toString().substring(et_input.getSelectionStart() -
                            1, et_input.getSelectionStart());
                    if (!"÷".equals(split) && !"×".equals(split) && !"-".equals(split)
                            && !"+".equals(split)) {
                        s.insert(et_input.getSelectionStart(), "-");
                    } else {
                        s.delete(et_input.getSelectionStart() - 1, et_input.getSelectionStart());
                        s.insert(et_input.getSelectionStart(), "-");
                    }
                } else {
                    s.insert(et_input.getSelectionStart(), "-");
                }
                break;
            case R.id.tv_add:
                // Same replace-or-insert rule as division, inserting "+".
                if (!et_input.getText().toString().isEmpty() && et_input.getSelectionStart() > 0) {
                    String split = s.toString().substring(et_input.getSelectionStart() -
                            1, et_input.getSelectionStart());
                    if (!"÷".equals(split) && !"×".equals(split) && !"-".equals(split)
                            && !"+".equals(split)) {
                        s.insert(et_input.getSelectionStart(), "+");
                    } else {
                        s.delete(et_input.getSelectionStart() - 1, et_input.getSelectionStart());
                        s.insert(et_input.getSelectionStart(), "+");
                    }
                } else {
                    s.insert(et_input.getSelectionStart(), "+");
                }
                break;
            case R.id.tv_equal_to:
                // The same key string is recorded in calculatorFunction after each valid result;
                // when this check fails nothing is evaluated and the membership dialog is shown
                // instead.
                if (SPManager.canToCalculate("common_use_count", 3)) {//调用计算的次数
                    calculatorFunction();
                } else {
                    showCommonDiaLog();
                }
                break;
            case R.id.tv_seven:
                s.insert(et_input.getSelectionStart(), "7");
                break;
            case R.id.tv_eight:
                s.insert(et_input.getSelectionStart(), "8");
                break;
            case R.id.tv_nine:
                s.insert(et_input.getSelectionStart(), "9");
                break;
            case R.id.tv_four:
                s.insert(et_input.getSelectionStart(), "4");
                break;
            case R.id.tv_five:
                s.insert(et_input.getSelectionStart(), "5");
                break;
            case R.id.tv_six:
                s.insert(et_input.getSelectionStart(), "6");
                break;
            case R.id.tv_one:
                s.insert(et_input.getSelectionStart(), "1");
                break;
            case R.id.tv_two:
                s.insert(et_input.getSelectionStart(), "2");
                break;
            case R.id.tv_three:
                s.insert(et_input.getSelectionStart(), "3");
                break;
            case R.id.tv_zero:
                s.insert(et_input.getSelectionStart(), "0");
                break;
            case R.id.tv_point:
                s.insert(et_input.getSelectionStart(), ".");
                break;
            default:
                break;
        }
    }

    /**
     * 保存计算记录
     */
    private void saveTimeCalculatorHistoryRecord() {
        // Rewrites the whole stored list on each call: reads the JSON under the "calculate" /
        // "add_time_calculator_history_record" keys, appends one record holding the current input,
        // the current result text and the current time, and saves the list back.
        Gson gson = new Gson();
        String historyRecord = SPManager.readString("calculate", "add_time_calculator_history_record");
        List<TimeCalculatorHistoryRecordBean> historyRecords = new ArrayList<>();
        TimeCalculatorHistoryRecordBean bean = new TimeCalculatorHistoryRecordBean();
        bean.setInputValue(et_input.getText().toString());
        bean.setResultValue(tv_result.getText().toString());
        bean.setCalculatorTime(DateUtils.getNowTimeYmdhms());
        // An empty stored value means no history yet, so the new list holds only this record.
        if (StringUtils.isNotEmpty(historyRecord)) {
            // Replaces the empty list with the parsed one, so earlier records come first and the
            // new one is added at the end.
            historyRecords = gson.fromJson(historyRecord, new TypeToken<List<TimeCalculatorHistoryRecordBean>>() {
            }.getType());
            historyRecords.add(bean);

        } else {
            historyRecords.add(bean);
        }

        String json = gson.toJson(historyRecords);
        SPManager.save("calculate", "add_time_calculator_history_record", json);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the history screen's request (100) with result code 200 is handled; the "record"
        // extra is the JSON of a single record.
        if (requestCode == 100 && resultCode == 200) {
            String record = data.getStringExtra("record");
            Log.e("data--->", record);
            Gson gson = new Gson();
            TimeCalculatorHistoryRecordBean bean = gson.fromJson(record, TimeCalculatorHistoryRecordBean.class);
            if (Objects.nonNull(bean)) {
                et_input.setText(bean.getInputValue());
                tv_result.setText(bean.getResultValue());
                // Moves the cursor to the end of the restored text so that the next key press
                // appends to it.
                int len = et_input.getText().length();
                et_input.setSelection(len);
            }
        }
    }


    /**
     * 计算
     */
    private void calculatorFunction() {
        // Empty input only shows a toast; nothing is evaluated, recorded or saved.
        if (TextUtils.isEmpty(et_input.getText().toString())) {
            ToastUtil.show(getActivity(), "请输入参数");
        } else {
            // CalculatorUtil reports a bad expression by returning the text "表达式无效" ("invalid
            // expression") rather than a number, so the result is checked against that exact
            // string.
            String result = CalculatorUtil.calculatorFunction(et_input.getText().toString());
            // On an invalid expression the old result stays on screen, and no use is recorded and
            // no history is written.
            if ("表达式无效".equals(result)) {
                ToastUtil.show(getActivity(), "表达式无效");
            } else {
                // The result must be set before saving history, because
                // saveTimeCalculatorHistoryRecord reads it from tv_result.
                tv_result.setText(result);
                // Recorded only after a valid result, under the same key checked before
                // calculating, so empty or invalid input is not counted.
                SPManager.setCommonCalculatorTime("common_use_count");//记录免费计算次数
                saveTimeCalculatorHistoryRecord();
            }
        }
    }

    /**
     * Builds the dialog from a custom layout whose title, message and button texts are set here;
     * the confirm button opens BuyMemberActivity and closes the dialog, and cancel only closes it.
     */
    private void showCommonDiaLog() {
        View mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_common, null);
        TextView titleTv = mDialogView.findViewById(R.id.title);
        titleTv.setText("温馨提示");
        TextView detailTv = mDialogView.findViewById(R.id.detail_info);
        detailTv.setText("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用");
        Button btnCancel = mDialogView.findViewById(R.id.btn_cancel);
        btnCancel.setText("取消");
        Button btnSure = mDialogView.findViewById(R.id.btn_sure);
        btnSure.setText("立即开通");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mDialogView);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the custom layout's own background show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BuyMemberActivity.class));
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
        MethodUtil.setWindowsWidth(dialog, getResources());
        MethodUtil.saveIpAddress(getActivity());

    }


}
