/*
 * Collects a commemoration day's name, date, pin flag and description, and posts them as JSON to a
 * server. onCreate binds the views and builds the date picker once. The picker's selection
 * callback fills cCTime and the visible date text, and onClick reads both when the add button is
 * pressed. isLunar is switched by the picker's custom header and decides whether the visible text
 * is lunar or solar; the lunar flag that is sent is then inferred from that text. The request
 * carries the user token as a header, and on a success code it shows a toast and opens
 * MainActivity.
 */
package com.obtato.timecalculator.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick serves the return image, the date row and the add button, and it tells them apart by
 * view id.
 */
public class CommemorationDayDetailActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tv_title_value,input_time; //tv_title_value标题
    EditText c_name,c_desc; //纪念日名称 c_desc纪念日描述
    Switch is_top; //是否置顶

    int calendarMode = 1;
    TimePickerView pvCustomLunar;  //自定义布局的日期选择器
    int day, month, year;
    int chineseYear, chineseMonth, chineseDay, isChineseCalendar;  //农历年月日  是否农历
    /**
     * cCTime holds DateUtils.getTime of the last picked date, and it is what is sent as
     * commemorationTime and used for the weekday. As a field it starts as null until the picker
     * callback sets it.
     */
    String param_date,param_lunar_date,cCTime,param_time="08:00:00";
    LoadingDialog loadingDialog;
    /**
     * Only the picker header taps change isLunar; onTimeSelect reads it when it formats the chosen
     * date.
     */
    boolean isLunar=false; //判断是否为农历 false阳历

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commemoration_day_detail);
        tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.add_two) + getString(R.string.commemoration_day));
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
        LinearLayout linear_input_time = findViewById(R.id.linear_input_time);
        linear_input_time.setOnClickListener(this);
        Button btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        c_name = findViewById(R.id.c_name);
        input_time = findViewById(R.id.input_time);
        is_top = findViewById(R.id.is_top);
        c_desc = findViewById(R.id.c_desc);
        loadingDialog = new LoadingDialog(this);
        // pvCustomLunar must be built here, because tapping the date row calls show on it.
        initLunarPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.linear_input_time:
                // The keyboard can still be open from the name or description field, so it is
                // hidden before the picker appears.
                hideSoftKeyBoard(v);
                pvCustomLunar.show();
                break;
            case R.id.btn_add:
                //新增纪念日
                String token = MethodUtil.getToken();
                // The login check comes before any field checks, so a logged-out user sees only
                // the login message.
                if(StringUtils.isEmpty(token)){
                    ToastUtil.show(this,getString(R.string.please_login)); //请登录！
                    break;
                }
                String cName = c_name.getText().toString();
                String inputTime = input_time.getText().toString();
                // The Boolean is auto-unboxed in the ternary that builds isTop.
                Boolean istop = is_top.isChecked();
                String desc = c_desc.getText().toString();
                if(StringUtils.isEmpty(cName)){
                    ToastUtil.show(this,getString(R.string.please_input_commemoration_day_name)); //请输入纪念日名称
                    break;
                }
                if(StringUtils.isEmpty(inputTime)){
                    ToastUtil.show(this,getString(R.string.spinner_data_string) + getString(R.string.date_time)); //选择日期时间
                    break;
                }
                //入参
                JSONObject json = new JSONObject();
                // A JSONException here is only printed; the request still goes out with the keys
                // that were put before it.
                try{
                    json.put("commemorationName",cName);
                    json.put("commemorationTime",cCTime);
                    // The switch state is sent as a string; a checked switch gives "1".
                    json.put("isTop",istop?"1":"0");
                    // The lunar flag is inferred from the displayed text. Only a text containing
                    // ")" is sent as lunar; the solar text from onTimeSelect uses only 年, 月 and 日.
                    if(inputTime.contains(")")){
                        json.put("isChineseCalendar","1");  //是否农历
                    }else{
                        json.put("isChineseCalendar","0");
                    }
                    json.put("inputTime",inputTime);
                    json.put("commemorationDesc",desc);
                    // The weekday comes from cCTime, the solar string, and not from the displayed
                    // text, which may be lunar.
                    json.put("weekDay", DateUtils.getWeekByStrDate(cCTime));
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // The dialog is shown before the asynchronous post starts, and only the two
                // callbacks below close it.
                loadingDialog.show();
                String url = "https://api.timecalc.example/timeCalculatorPlus/add/commemorationDay";
                // The JSON body is turned into an HTTP entity; the null content-type argument to
                // post leaves the type to that entity.
                HttpEntity httpEntity = JsonUtil.Json2Entity(json);
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader("userToken",token);
                client.post(this,url, httpEntity, null, new JsonResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The loading dialog shown above is dismissed on both the success and
                        // failure paths.
                        loadingDialog.dismiss();
                        try{
                            int code = response.getInt("code");
                            // A received response can still be a business failure, so the "code"
                            // field decides; any other code shows the server's "msg" text.
                            if(code == Constants.SUCESS_CODE){
                                ToastUtil.show(CommemorationDayDetailActivity.this, getString(R.string.add) + getString(R.string.sucessful) + getString(R.string.go_home_page)); //添加成功,正在跳转首页
                                Intent intent = new Intent(CommemorationDayDetailActivity.this, MainActivity.class);
                                // MainActivity is started without finishing this activity.
                                startActivity(intent);
                            }else{
                                ToastUtil.show(CommemorationDayDetailActivity.this, response.getString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.show(CommemorationDayDetailActivity.this, getString(R.string.add) + getString(R.string.error));
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(CommemorationDayDetailActivity.this, getString(R.string.add) + getString(R.string.error));
                    }
                });
                break;
        }
    }

    /**
     * Builds the date picker with a custom layout. That layout holds a finish button and two tabs
     * that switch between solar and lunar wheels. The selection callback writes cCTime and
     * input_time, and the tab handlers keep isLunar in step with the wheels.
     */
    private void initLunarPicker() {
        //当前日期
        Calendar selectedDate = Calendar.getInstance();

        //起始日期
        Calendar startDate = Calendar.getInstance();
        // The range runs from the first day of 1901 to the last day of 2099. Calendar.getInstance
        // keeps the current time-of-day fields, but only the day wheels are shown.
        startDate.set(1901, Calendar.JANUARY, 1);

        //截止日期
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, Calendar.DECEMBER, 31);

        // onTimeSelect runs when returnData is called from the finish button in the custom layout.
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                cCTime = DateUtils.getTime(date);
                // In solar mode the first two hyphens become 年 and 月 and 日 is appended, so a
                // string of the form a-b-c reads a年b月c日. In lunar mode the text comes from
                // DateUtils.solarToLunar, while cCTime stays solar.
                input_time.setText(isLunar ? DateUtils.solarToLunar(DateUtils.getTime(date))
                         :DateUtils.getTime(date).replaceFirst("-","年").replaceFirst("-","月") + "日");
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData has to come before dismiss, so the chosen wheel date
                                // reaches onTimeSelect before the picker closes.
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
                            public void onClick(View v) {
                                // Highlights the solar tab and moves the check indicator to it,
                                // while the lunar tab takes the plain colour.
                                gregorian_tv.setTextColor(getColor(R.color.button_color));
                                check_view.setVisibility(View.VISIBLE);
                                no_check_view.setVisibility(View.GONE);
                                lunar_tv.setTextColor(getColor(R.color.age_result_color));
                                // The picker wheels and isLunar must change together, or the text
                                // set in onTimeSelect would not match the wheels.
                                pvCustomLunar.setLunarCalendar(false);
                                isLunar = false;
                            }
                        });

                        lunar_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is the mirror of the solar handler: the highlight and
                                // indicator move to the lunar tab.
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
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.BLACK)
                .build();
    }

    /**
     * Any view attached to the window works here, because only its window token is passed to the
     * input method manager.
     */
    private void hideSoftKeyBoard(View v){
        InputMethodManager imm =(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);
    }
}
