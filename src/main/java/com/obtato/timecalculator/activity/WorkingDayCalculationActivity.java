/*
 * Runs two server-backed working-day tools on one screen, and the work_calculator and work_sum
 * buttons switch between their panels. The range tool reads a start date and an end date, posts
 * them, and stores the returned counts and day lists in static fields. The three expand icons then
 * show or hide those lists, but only while calculated is true. The end-date tool posts a start
 * date, a day count and a rest-type code, and shows the end date and weekday that come back. Both
 * tools first check the usage gate in SPManager and record one use after each successful response.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.hutool.core.util.NumberUtil;

import com.bigkoo.pickerview.view.TimePickerView;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.NetworkUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.TimePickerBuilderUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.Calendar;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作日计算
 */
public class WorkingDayCalculationActivity extends AppCompatActivity implements View.OnClickListener, OnOptionPickedListener {
    /**
     * One picker reference serves all three date targets; each date click passes the current
     * instance back to TimePickerBuilderUtil and stores whatever it returns.
     */
    private TimePickerView pvTime;
    private TextView spinner_work_type, tv_total_day_value, tv_work_day, tv_rest_day, tv_legal_holiday,
            tv_result_start_date, tv_result_end_date, work_day_sum_start_date_tv, work_day_sum_result, tv_work_day_list,
            tv_rest_day_list, tv_legal_holiday_list;
    private EditText work_day_sum_day_num_et;
    private Button work_calculator, work_sum, btn_calculator, btn_reset;
    private LinearLayout work_day_sum_linear, linear_work_day_calculator;
    private RelativeLayout work_day_sum_relative, choose_work_type;
    /**
     * These values are static, so they belong to the class rather than to one screen instance.
     * They are cleared on back, reset, onPause and onStop.
     */
    private static String tvTotalDay = "";
    private static String tvWorkDay = "";
    private static String tvRestDay = "";
    private static String tvLegalHoliday = "";
    private static String allTvWorkDay = "", allTvRestDay = "", allTvLegalHoliday = "";
    /**
     * Read by the three expand icons. It becomes true when a range request is issued and false on
     * reset, back, onPause and onStop.
     */
    private static boolean calculated = false;//控制点击 加号是否有数据才显示
    /**
     * Reset to 0 before each type picker opens; onOptionPicked applies a pick only while it is 0.
     */
    int selectItem = 0;
    /**
     * Shown before each request is posted and dismissed in both the success and the failure
     * callback.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup would return
        // null.
        setContentView(R.layout.activity_working_day_calculation);

        TextView tvTitleText = this.findViewById(R.id.tv_title_value);
        tvTitleText.setText(this.getString(R.string.working_day_calculation));
        // Every clickable view sends its clicks to this activity's single onClick, which
        // dispatches on the view id.
        this.findViewById(R.id.image_return).setOnClickListener(this);
        this.findViewById(R.id.linear_start_date).setOnClickListener(this);
        this.findViewById(R.id.linear_end_date).setOnClickListener(this);
        this.findViewById(R.id.btn_calculation).setOnClickListener(this);
        this.findViewById(R.id.btn_resetting).setOnClickListener(this);
        this.findViewById(R.id.image_work_day).setOnClickListener(this);
        this.findViewById(R.id.image_rest_day).setOnClickListener(this);
        this.findViewById(R.id.image_legal_holiday).setOnClickListener(this);
        tv_result_start_date = this.findViewById(R.id.tv_result_start_date);
        tv_result_end_date = this.findViewById(R.id.tv_result_end_date);
        tv_total_day_value = this.findViewById(R.id.tv_total_day_value);
        tv_work_day = this.findViewById(R.id.tv_work_day);
        tv_rest_day = this.findViewById(R.id.tv_rest_day);
        tv_legal_holiday = this.findViewById(R.id.tv_legal_holiday);
        tv_work_day_list = this.findViewById(R.id.tv_work_day_list);
        tv_rest_day_list = this.findViewById(R.id.tv_rest_day_list);
        tv_legal_holiday_list = this.findViewById(R.id.tv_legal_holiday_list);

        work_calculator = this.findViewById(R.id.work_calculator);
        work_calculator.setOnClickListener(this);
        work_sum = this.findViewById(R.id.work_sum);
        work_sum.setOnClickListener(this);
        work_day_sum_linear = this.findViewById(R.id.work_day_sum_linear);
        linear_work_day_calculator = this.findViewById(R.id.linear_work_day_calculator);
        work_day_sum_relative = this.findViewById(R.id.work_day_sum_relative);
        work_day_sum_relative.setOnClickListener(this);
        choose_work_type = this.findViewById(R.id.choose_work_type);
        choose_work_type.setOnClickListener(this);
        work_day_sum_start_date_tv = this.findViewById(R.id.work_day_sum_start_date_tv);
        work_day_sum_result = this.findViewById(R.id.work_day_sum_result);
        spinner_work_type = this.findViewById(R.id.spinner_work_type);
        work_day_sum_day_num_et = this.findViewById(R.id.work_day_sum_day_num_et);
        btn_calculator = this.findViewById(R.id.btn_calculator);
        btn_calculator.setOnClickListener(this);
        btn_reset = this.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
        // Created once here and reused by both request methods.
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View view) {
        // Each case matches one view id registered in onCreate; any other id falls through to the
        // default and does nothing.
        switch (view.getId()) {
            case R.id.image_return://返回键
                calculated = false;
                removeAllValue();
                finish();
                break;
            case R.id.btn_calculation://计算
                // When the usage gate returns false, the membership dialog opens and no request is
                // sent.
                if (SPManager.canToCalculate("common_use_count", 3)) {
                    btnCalculatorFunction();
                } else {
                    showCommonDiaLog();
                }
                break;
            case R.id.linear_start_date://开始日期
                //时间选择器
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderYmd(2019, DateUtils.getNowYear(), this, pvTime);
                if (pvTime != null) {
                    pvTime.show(tv_result_start_date);
                }
                break;
            case R.id.linear_end_date://结束日期
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderYmd(2019, DateUtils.getNowYear(), this, pvTime);
                if (pvTime != null) {
                    pvTime.show(tv_result_end_date);
                }
                break;
            // Clears the stored values, both chosen dates and all result texts, so the icons ask
            // for a new calculation until one is run.
            case R.id.btn_resetting://重置
                tvTotalDay = "";
                tvWorkDay = "";
                allTvWorkDay = "";
                tvRestDay = "";
                allTvRestDay = "";
                tvLegalHoliday = "";
                allTvLegalHoliday = "";
                tv_result_start_date.setText("");
                tv_result_end_date.setText("");
                removeTextValue();
                calculated = false;
                break;
            // Acts as a toggle: an empty list view is filled with the stored list, and a filled
            // one is cleared.
            case R.id.image_work_day:
                if (calculated) {
                    if (StringUtils.isEmpty(tv_work_day_list.getText().toString())) {
                        tv_work_day_list.setText(allTvWorkDay);
                    } else {
                        tv_work_day_list.setText("");
                    }
                } else {
                    // The counts can still be on screen after onPause or onStop has cleared the
                    // stored lists and reset the flag. Non-empty count text therefore produces the
                    // recalculate prompt instead of the first-time prompt.
                    if (StringUtils.isNotEmpty(tv_work_day.getText())) {
                        ToastUtil.show(this, "请重新计算！");
                    } else {
                        ToastUtil.show(this, "请先计算，然后即可展开详情！");
                    }

                }
                break;
            case R.id.image_rest_day:
                if (calculated) {
                    if (StringUtils.isEmpty(tv_rest_day_list.getText().toString())) {
                        // Shows the list only if something other than line breaks is left. For
                        // example, a stored value of "\n" yields empty text, so the icon appears
                        // to do nothing.
                        tv_rest_day_list.setText(allTvRestDay.replaceAll("\n", "").length() > 0 ? allTvRestDay : "");
                    } else {
                        tv_rest_day_list.setText("");
                    }
                } else {
                    if (StringUtils.isNotEmpty(tv_rest_day.getText())) {
                        ToastUtil.show(this, "请重新计算！");
                    } else {
                        ToastUtil.show(this, "请先计算，然后即可展开详情！");
                    }
                }
                break;
            case R.id.image_legal_holiday:
                if (calculated) {
                    if (StringUtils.isEmpty(tv_legal_holiday_list.getText().toString())) {
                        // Uses the same newline-only check as the rest-day list.
                        tv_legal_holiday_list.setText(allTvLegalHoliday.replaceAll("\n", "").length() > 0 ? allTvLegalHoliday : "");
                    } else {
                        tv_legal_holiday_list.setText("");
                    }
                } else {
                    if (StringUtils.isNotEmpty(tv_legal_holiday.getText())) {
                        ToastUtil.show(this, "请重新计算！");
                    } else {
                        ToastUtil.show(this, "请先计算，然后即可展开详情！");
                    }
                }
                break;
            case R.id.work_calculator://切换到工作日计算
                // Shows one panel, hides the other, and swaps the selected and unselected styling
                // between the two tab buttons.
                linear_work_day_calculator.setVisibility(View.VISIBLE);
                work_day_sum_linear.setVisibility(View.GONE);
                work_calculator.setBackground(getDrawable(R.drawable.shape_week_check));
                work_calculator.setTextColor(getResources().getColor(R.color.chun_text_color));
                work_sum.setBackground(getDrawable(R.drawable.shape_dropdown_selection));
                work_sum.setTextColor(getResources().getColor(R.color.not_mandatory));
                break;
            case R.id.work_sum://切换到工作日推算
                work_day_sum_linear.setVisibility(View.VISIBLE);
                linear_work_day_calculator.setVisibility(View.GONE);
                work_sum.setBackground(getDrawable(R.drawable.shape_week_check));
                work_sum.setTextColor(getResources().getColor(R.color.chun_text_color));
                work_calculator.setBackground(getDrawable(R.drawable.shape_dropdown_selection));
                work_calculator.setTextColor(getResources().getColor(R.color.not_mandatory));
                break;
            case R.id.work_day_sum_relative://开始日期
                // Hides the keyboard that the day-count field may have raised, so it does not
                // cover the picker.
                hideSoftKeyBoard(view);
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderYmd(2019, DateUtils.getNowYear(), this, pvTime);
                if (pvTime != null) {
                    pvTime.show(work_day_sum_start_date_tv);
                }
                break;
            case R.id.choose_work_type://选择工作类型
                hideSoftKeyBoard(view);
                // Sets the flag that onOptionPicked checks before the picker opens.
                selectItem = 0;
                onOptionUnit();
                break;
            case R.id.btn_calculator://计算
                if (SPManager.canToCalculate("common_use_count", 3)) {
                    bigWeekCalculator();
                } else {
                    showCommonDiaLog();
                }
                break;
            case R.id.btn_reset://重置
                work_day_sum_start_date_tv.setText("");
                work_day_sum_day_num_et.setText("");
                // Puts back the default two-day rest type, which getWorkTypeName maps to code "1".
                spinner_work_type.setText("双休");
                work_day_sum_result.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Clears only the static values; the text views keep their content.
     */
    private void removeAllValue() {
        allTvWorkDay = "";
        allTvRestDay = "";
        allTvLegalHoliday = "";
        tvWorkDay = "";
        tvRestDay = "";
        tvLegalHoliday = "";
    }

    @Override
    protected void onStop() {
        // Clears the flag and stored lists whenever the screen leaves the foreground. Returning to
        // it therefore needs a new calculation before the lists can be expanded.
        calculated = false;
        removeAllValue();
        super.onStop();
    }

    @Override
    protected void onPause() {
        calculated = false;
        removeAllValue();
        super.onPause();
    }

    private void removeTextValue() {
        // Clears the displayed counts and the three expanded list views.
        tv_total_day_value.setText("");
        tv_work_day.setText("");
        tv_rest_day.setText("");
        tv_legal_holiday.setText("");
        tv_work_day_list.setText("");
        tv_rest_day_list.setText("");
        tv_legal_holiday_list.setText("");
    }

    //选择工作类型:
    public void onOptionUnit() {
        // Offers the two rest types whose labels getWorkTypeName recognises.
        OptionPicker picker = new OptionPicker(this);
        picker.setData("双休",  "单休");
        picker.setOnOptionPickedListener(this);
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index, Object item) {
                // Copies the item under the wheel into the title while the user scrolls, before
                // anything is confirmed.
                picker.getTitleView().setText(picker.getWheelView().formatItem(index));
            }
        });
        picker.show();
    }

    @Override
    public void onOptionPicked(int index, Object item) {
        // Writes the confirmed label into spinner_work_type, which bigWeekCalculator later reads
        // back as the work type.
        if (selectItem == 0) {
            spinner_work_type.setText(item.toString());
        }
    }

    //获取工作时间类型的编码
    private String getWorkTypeName(String workType) {
        // Maps the two-day label to "1" and the one-day label to "2". Any other text falls to the
        // initial "1".
        String typeCode = "1";
        switch (workType) {
            case "双休":
                typeCode = "1";
                break;
            case "单休":
                typeCode = "2";
                break;
            default:
                break;
        }
        return typeCode;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyBoard(View view) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the clicked view identifies the window whose keyboard should close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //按工作类型推算结束日期
    private void bigWeekCalculator() {
        //开始时间
        String startTime = work_day_sum_start_date_tv.getText().toString();

        // Raw text from the field; it is validated below before it is parsed.
        String day_num = work_day_sum_day_num_et.getText().toString();

        String workType = spinner_work_type.getText().toString();

        // Checks run in a fixed order: start date, then day count, then the literal "0" or a
        // count that is not an int. Only the exact text "0" is rejected as zero, so a value such
        // as "00" reaches Integer.parseInt.
        if (StringUtils.isEmpty(startTime)) {
            ToastUtil.show(this, this.getString(R.string.spinner_data_string) + this.getString(R.string.time_difference_calculation_start_date));
            return;
        }
        if (StringUtils.isEmpty(day_num)) {
            ToastUtil.show(this, this.getString(R.string.please_input) + this.getString(R.string.day_num));
            return;
        }

        if ("0".equals(day_num) || !NumberUtil.isInteger(day_num)) {
            ToastUtil.show(this, this.getString(R.string.please_input) + this.getString(R.string.correct) + this.getString(R.string.day_num));
            return;
        }

        //计算结束时间
        String estimatedEndDate = DateUtils.dateSum(Integer.parseInt(day_num),
                DateUtils.stringToDate(startTime + " 12:00:00"), Calendar.DATE);

        // The end date is first worked out on the device: the start date with a noon time
        // appended, plus the day count in calendar days. Its first four characters are read as a
        // year. For example, if the result begins "2025" while the current year is 2024, the toast
        // is shown and nothing is posted.
        if (StringUtils.isNotEmpty(estimatedEndDate) && estimatedEndDate.length() > 4) {
            String endYear = estimatedEndDate.substring(0, 4);
            int nowYear = DateUtils.getNowYear();
            if (Integer.parseInt(endYear) > nowYear) {
                ToastUtil.show(this, "仅支持2019年至" + nowYear + "年的工作日查询");
                return;
            }
        }

        // The day count is sent as the original text, not as the parsed int.
        JSONObject jsonObject = new JSONObject();
        try {
            //开始时间
            jsonObject.put("startTime", startTime);
            //天数
            jsonObject.put("workDayNum", day_num);
            //工作日时间类型
            jsonObject.put("isBigWeek", getWorkTypeName(workType));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the range tool, this path does not check the network and keeps the client's
        // default timeout.
        loadingDialog.show();

        // Converts the JSON body into the request entity for the post.
        HttpEntity entity = JsonUtil.Json2Entity(jsonObject);

        //创建连接
        AsyncHttpClient client = new AsyncHttpClient();
        // The callbacks run later; this method returns right after issuing the post.
        client.post(WorkingDayCalculationActivity.this, "https://calc-service.example/timeCalculatorPlus/query/workday", entity, null, new JsonResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadingDialog.dismiss();
                try {
                    // Only Constants.SUCESS_CODE counts as success; any other code shows the
                    // server's msg text.
                    int code = response.getInt("code");
                    if (code == Constants.SUCESS_CODE) {
                        JSONObject data = response.getJSONObject("data");
                        String yearMonthDayColumn = data.getString("yearMonthDayColumn");//结束日期
                        String weekFlag = data.getString("weekFlag");//周几
                        // Keeps the first ten characters as the date part. A value shorter than
                        // ten characters throws an exception that is not a JSONException, so the
                        // catch below does not handle it.
                        String subYearMonthDayColumn = yearMonthDayColumn.substring(0, 10);//截取的数据（年月日）
                        String substringTime = subYearMonthDayColumn.substring(0, 10);//年月日
                        // Replaces the first two hyphens with the year and month characters. For
                        // example, 2024-03-05 becomes 2024年03月05, and the day character and the
                        // weekday name in full-width brackets are appended next.
                        substringTime = substringTime.replaceFirst("-", "年");
                        substringTime = substringTime.replaceFirst("-", "月");
                        //结束日期显示
                        work_day_sum_result.setText(substringTime + "日" + "（" + DateUtils.getWeekName(weekFlag) + "）");
                        //存储用户时间计算器的使用次数
                        SPManager.setCommonCalculatorTime("common_use_count");
                    } else {
                        String msg = response.getString("msg");
                        ToastUtil.show(WorkingDayCalculationActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing or mistyped field in the response ends up here with a generic
                    // failure toast.
                    ToastUtil.show(WorkingDayCalculationActivity.this, "工作日计算失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                // The loading dialog is dismissed before the toast on failure, just as it is on
                // success.
                loadingDialog.dismiss();
                ToastUtil.show(WorkingDayCalculationActivity.this, "工作日计算失败");
            }
        });

    }

    /**
     * 时间计算
     */
    private void btnCalculatorFunction() {
        //开始时间和结束时间
        String startTime = tv_result_start_date.getText().toString();
        // Both dates come from the texts that the picker filled.
        String endTime = tv_result_end_date.getText().toString();
        // Empty dates, a bad order and a missing network each show their own toast and return
        // before the loading dialog appears.
        if (StringUtils.isEmpty(startTime)) {
            ToastUtil.show(this, "请选择开始日期");
            return;
        }
        if (StringUtils.isEmpty(endTime)) {
            ToastUtil.show(this, "请选择结束日期");
            return;
        }

        //对比开始时间和结束时间,确保结束时间大于开始时间
        Boolean timeResult = DateUtils.checkStartAndEndTimeByYmd(startTime, endTime, 1);
        // The result comes from DateUtils with mode 1; when it is false, the request is stopped.
        if (!timeResult) {
            ToastUtil.show(this, "结束日期应大于开始日期");
            return;
        }

        // The network is checked only after the local checks pass, so date errors are reported
        // even when offline.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.show(this, this.getString(R.string.check_network));
            return;
        }

        loadingDialog.show();

        // Clears the previous results before posting, so nothing from an earlier range stays
        // visible while this request runs.
        removeTextValue();
        removeAllValue();
        JSONObject jsonObject = new JSONObject();
        try {
            //开始时间
            jsonObject.put("startTime", startTime);
            //结束时间
            jsonObject.put("endTime", endTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpEntity entity = JsonUtil.Json2Entity(jsonObject);

        //创建连接
        AsyncHttpClient client = new AsyncHttpClient();
        // Sets a 3000 ms timeout; a timed-out request is expected to end in onFailure.
        client.setTimeout(3000);
        client.post(WorkingDayCalculationActivity.this, "https://calc-service.example/timeCalculatorPlus/v7/working/calculation", entity, null, new JsonResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadingDialog.dismiss();
                try {
                    int code = response.getInt("code");
                    if (code == Constants.SUCESS_CODE) {
                        // Prints the full response to standard output.
                        System.out.println(response);
                        //data中的数据:
                        JSONObject data = response.getJSONObject("data");
                        // The list fields are stored only in the static values. They reach the
                        // screen later, when an expand icon is tapped.
                        tvTotalDay = data.getString("totalDay");
                        tvWorkDay = data.getString("workDay");
                        allTvWorkDay = data.getString("workDayList");
                        tvRestDay = data.getString("restDay");
                        allTvRestDay = data.getString("restDayList");
                        tvLegalHoliday = data.getString("legalHoliday");
                        allTvLegalHoliday = data.getString("legalHolidayList");

                        //总天数
                        tv_total_day_value.setText(tvTotalDay);
                        tv_work_day.setText(tvWorkDay);//上班天数
                        tv_rest_day.setText(tvRestDay);//休息天数
                        tv_legal_holiday.setText(tvLegalHoliday);//法定假日

                        //存储用户时间计算器的使用次数
                        SPManager.setCommonCalculatorTime("common_use_count");

                    } else {
                        // A non-success code leaves the stored values empty from the earlier
                        // clear, so expanding shows nothing.
                        String msg = response.getString("msg");
                        ToastUtil.show(WorkingDayCalculationActivity.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(WorkingDayCalculationActivity.this, "工作日计算失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                // On failure the result texts stay blank, because they were cleared before the
                // post.
                loadingDialog.dismiss();
                ToastUtil.show(WorkingDayCalculationActivity.this, "工作日计算失败");
            }
        });
        // This is set right after the asynchronous post is issued, before onSuccess fills the
        // lists. Until then, expanding shows the list fields cleared above, so a failed request
        // shows no list of the previous range.
        calculated = true;
    }

    //展示公用大的dialog
    private void showCommonDiaLog() {
        // Inflates the shared dialog layout and fills its title, message and button texts here.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
        TextView title = view.findViewById(R.id.title);
        title.setText("温馨提示");
        TextView detail_info = view.findViewById(R.id.detail_info);
        detail_info.setText("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用");
        final Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        final Button btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setText("立即开通");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // Makes the window background transparent, so only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转会员页面
                Intent intent = new Intent(WorkingDayCalculationActivity.this, BuyMemberActivity.class);
                // Opens the membership screen, then dismisses the dialog; the activity itself
                // stays open underneath.
                WorkingDayCalculationActivity.this.startActivity(intent);
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The width is applied after show(), once the dialog's window is in use.
        MethodUtil.setWindowsWidth(dialog, getResources());
        MethodUtil.saveIpAddress(this);
    }
}
