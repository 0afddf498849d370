/*
 * Loads one countdown day from the server by the id in the starting intent, lets the user edit it,
 * and saves or deletes it through the same web service, with the user token sent in a header on
 * each request. The device calendar reminder is kept in step with the record: before a save or a
 * confirmed delete it is removed by the name the screen was opened with, and after a successful
 * save it is added again when the notice switch is on. Dates come from a year-month-day wheel
 * picker that can show solar or lunar text, and the reminder time comes from an hour and minute
 * bottom sheet. The date picker must be built before any click reaches it, so onCreate builds it
 * before the query starts.
 */
package com.obtato.timecalculator.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.CountDownDayBean;
import com.obtato.timecalculator.util.CalendarReminderUtils;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one countdown day, loaded by the id passed in the intent. Save sends the whole form to the
 * server, removes the old device calendar reminder and, when notice is on, adds it again; delete
 * removes the record and its reminder.
 */
public class CountdownDayDetailUpdateActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shown while each request runs and dismissed in both its success and failure callbacks, so a
     * request that never calls back leaves it on screen.
     */
    LoadingDialog loadingDialog;
    EditText c_name, c_desc;
    Switch is_top;
    Switch is_notice;
    LinearLayout linear_input_minute;
    TextView tv_title_value,input_time,input_minute;
    int calendarMode =1;
    String param_date,param_time = "08:00:00",param_lunar_date;
    /**
     * Record id from the intent, sent unchanged in the query, the update body and the delete query
     * string.
     */
    String cId;
    /**
     * Name passed in the intent, not the edited name; deleteOldReminder looks up the calendar
     * event by this value, so renaming a countdown still removes the reminder stored under its
     * previous name.
     */
    String cName;
    /**
     * Date string of the record, filled from the server and replaced on each picker selection; it
     * is always the plain form from DateUtils.getTime, even when the field shows lunar text, and
     * it feeds commemorationTime, weekDay and the reminder.
     */
    String cCTime;
    int isChineseCalendar;
    int year,month,day,chineseYear,chineseMonth,chineseDay;
    TimePickerView pvCustomLunar;
    /**
     * Mirrors the picker's solar/lunar tab and decides only how onTimeSelect writes input_time.
     */
    boolean isLunar = false;
    /**
     * Banner shown while a calendar permission request is pending and hidden again once it is
     * granted or the settings dialog is closed.
     */
    private LinearLayout countdown_update_is_show;
    /**
     * Request code matched in onRequestPermissionsResult; both permission requests use it.
     */
    private static final int REQUEST_CODE = 1;
    private TimePickerView pvTime;
    /**
     * Holder for the reminder time chosen in the hour/minute sheet; only its hour and minute are
     * changed later and only HH:mm is read back, so its date part has no effect on the text.
     */
    private Calendar selectedDate;
    private Integer selectedTimeByInt;
    /**
     * Binds the views, routes every clickable one to onClick, then builds the date picker and
     * starts the async detail query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown_day_detail_update);
        tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.edit)+getString(R.string.countdown_day));
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
        LinearLayout linear_input_time = findViewById(R.id.linear_input_time);
        linear_input_time.setOnClickListener(this);
        input_minute = findViewById(R.id.input_minute);
        linear_input_minute = findViewById(R.id.linear_input_minute);
        linear_input_minute.setOnClickListener(this);
        Button btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        Button btnDelete = findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);
        c_name = findViewById(R.id.c_name);
        input_time = findViewById(R.id.input_time);
        is_top = findViewById(R.id.is_top);
        is_notice = findViewById(R.id.is_notice);
        is_notice.setOnClickListener(this);
        c_desc = findViewById(R.id.c_desc);
        countdown_update_is_show = findViewById(R.id.countdown_update_is_show);
        loadingDialog = new LoadingDialog(this);
        initLunarPicker();
        queryCountdownDayDetail();

        // Set here rather than on a picker open so that each selection in initTimePickerHm starts
        // from the same base with seconds at zero, giving text such as 08:05:00.
        selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.YEAR, -20);
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Queries the countdown day by id and fills in the form.
     */
    private void queryCountdownDayDetail(){
        // cId and cName are read inside this block, so when getToken throws they stay null and
        // both the save and the reminder lookup run without them.
        try{
            String token = MethodUtil.getToken();
            cId = getIntent().getStringExtra("id");
            cName = getIntent().getStringExtra("cName");
             // With no id or no token no request is made and the form keeps its layout defaults.
             if(StringUtils.isNotEmpty(cId)&&StringUtils.isNotEmpty(token)){
                 JSONObject jsonObject = new JSONObject();
                 try {
                     jsonObject.put("id",cId);
                 } catch (JSONException e) {
                     e.printStackTrace();
                 }
                 loadingDialog.show();
                 HttpEntity httpEntity = JsonUtil.Json2Entity(jsonObject);
                 AsyncHttpClient client = new AsyncHttpClient();
                 // The server identifies the user only by this header; the body carries just the
                 // id.
                 client.addHeader("userToken",token);
                 client.post(this,"https://www.timecalc-service.example/timeCalculatorPlus/query/countdownDay", httpEntity, null, new JsonResponseHandler(){
                     @SuppressLint("NewApi")
                     @Override
                     public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                         super.onSuccess(statusCode, headers, response);
                         loadingDialog.dismiss();
                         try{
                             // Any code other than the success constant shows the server's msg
                             // text, and a missing field falls to the catch below with a generic
                             // query error toast.
                             if(response.getInt("code")== Constants.SUCESS_CODE){
                                 List<CountDownDayBean> countDownDayBeanList = MethodUtil.getDatasCountDownDayList(response.getJSONArray("data"));
                                 // Only the first bean is used; an empty data array leaves the
                                 // form as it was.
                                 if(countDownDayBeanList.size()>0){
                                     CountDownDayBean countDownDayBean = countDownDayBeanList.get(0);
                                     if(Objects.nonNull(countDownDayBean)){
                                         c_name.setText(countDownDayBean.getcName());
                                         input_time.setText(countDownDayBean.getInputTime());
                                         // Switches are only turned on here, so any value other
                                         // than "1" leaves them as the layout created them.
                                         if("1".equals(countDownDayBean.getIsTop())){
                                             is_top.setChecked(true);
                                         }
                                         c_desc.setText(countDownDayBean.getcDesc());
                                         cCTime = countDownDayBean.getcCTime();

                                         // The stored reminder time goes straight into the field,
                                         // so it reaches the update body unchanged unless the hour
                                         // sheet is used.
                                         input_minute.setText(countDownDayBean.getInputMinute());
                                         if("1".equals(countDownDayBean.getIsNotice())){
                                             is_notice.setChecked(true);
                                         }
                                     }

                                 }
                             }else {
                                 ToastUtil.show(CountdownDayDetailUpdateActivity.this,response.getString("msg"));
                             }
                         }catch (Exception e){
                             e.printStackTrace();
                             ToastUtil.show(CountdownDayDetailUpdateActivity.this,getString(R.string.query)+getString(R.string.error));
                         }
                     }
                     @Override
                     public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                         super.onFailure(statusCode, headers, throwable, errorResponse);
                         loadingDialog.dismiss();
                         ToastUtil.show(CountdownDayDetailUpdateActivity.this,getString(R.string.query)+getString(R.string.error));
                     }
                 });
             }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Every click registered in onCreate, plus the notice switch, arrives here and is
        // dispatched by view id.
        switch (v.getId()){
            case R.id.image_return:
                finish();
                break;
            case R.id.linear_input_time:
                // The keyboard is hidden first so it does not cover the picker while the name or
                // description field has focus.
                hideSoftKeyBoard(v);
                pvCustomLunar.show();
                break;
            case R.id.btn_add:
                // The token is read again at click time, so a session that ended after the form
                // loaded stops the save here.
                String token = MethodUtil.getToken();
                if(StringUtils.isEmpty(token)){
                    ToastUtil.show(CountdownDayDetailUpdateActivity.this, getString(R.string.please_login));
                    return;
                }
                final String cName = c_name.getText().toString();
                String inputTime = input_time.getText().toString();
                final Boolean isTop = is_top.isChecked();
                String cDesc = c_desc.getText().toString();
                final String inputMinute = input_minute.getText().toString();
                final Boolean isNotice = is_notice.isChecked();
                if(StringUtils.isEmpty(cName)){
                    ToastUtil.show(CountdownDayDetailUpdateActivity.this, getString(R.string.please_input_countdown_day_name));
                    return;
                }
                if(StringUtils.isEmpty(inputTime)){
                    ToastUtil.show(CountdownDayDetailUpdateActivity.this, getString(R.string.spinner_data_string)+getString(R.string.date_time));
                    return;
                }
                // When notice is on but a calendar permission is missing, the save stops after
                // asking; the user has to press save again once permission is granted, as nothing
                // resumes it.
                if(isNotice&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_DENIED||
                            checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_DENIED) {
                        countdown_update_is_show.setVisibility(View.VISIBLE);
                        requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, REQUEST_CODE);
                        return;
                    }
                }
                // The old reminder is removed before the update is sent, whatever the switch says,
                // so a reminder switched off is gone and one added after a successful update
                // replaces it rather than sitting beside it.
                deleteOldReminder();

                // A date whose text contains a closing parenthesis is sent as lunar ("1"); any
                // other text, such as the solar form built in onTimeSelect, is sent as "0".
                String isLunarStr = "0";
                if(inputTime.contains(")"))
                    isLunarStr = "1";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", cId);
                    jsonObject.put("commemorationName", cName);
                    // cCTime is sent rather than the displayed text, so the server gets the plain
                    // date while inputTime keeps what the user saw.
                    jsonObject.put("commemorationTime", cCTime);
                    // isTop is a Boolean that is unboxed here; isChecked never returns null, so
                    // the comparison always yields "1" or "0".
                    jsonObject.put("isTop", isTop ==true?"1":"0");
                    jsonObject.put("isChineseCalendar",isLunarStr);
                    jsonObject.put("inputTime",inputTime);
                    jsonObject.put("inputMinute",StringUtils.isNotEmpty(inputMinute)?inputMinute:"");
                    jsonObject.put("commemorationDesc",cDesc);
                    jsonObject.put("isNotice",isNotice?"1":"0");
                    // The weekday is worked out from cCTime, the solar date, even when a lunar
                    // date is shown.
                    jsonObject.put("weekDay",DateUtils.getWeekByStrDate(cCTime));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.show();
                HttpEntity httpEntity = JsonUtil.Json2Entity(jsonObject);
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader("userToken",token);
                // An effectively final copy is needed because the handler below is an anonymous
                // class and isLunarStr is assigned twice.
                final String isLunarStrFinal = isLunarStr;
                client.post(this, "https://www.timecalc-service.example/timeCalculatorPlus/update/countdownDay", httpEntity, null, new JsonResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        loadingDialog.dismiss();
                        try{
                            if(response.getInt("code")== Constants.SUCESS_CODE){
                                // The reminder is added only once the server accepts the update,
                                // using the same date, time and lunar flag that were sent.
                                if(isNotice){
                                    CalendarReminderUtils.addCalendarEvent(CountdownDayDetailUpdateActivity.this, cName,"时间计算器",cCTime,inputMinute,isLunarStrFinal);
                                }
                                ToastUtil.show(CountdownDayDetailUpdateActivity.this, getString(R.string.update)+getString(R.string.sucessful) + getString(R.string.go_home_page));
                                // MainActivity is started on top without finishing this screen, so
                                // back still returns here.
                                Intent intent = new Intent(CountdownDayDetailUpdateActivity.this, MainActivity.class);
                                startActivity(intent);
                            }else {
                                ToastUtil.show(CountdownDayDetailUpdateActivity.this,response.getString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.show(CountdownDayDetailUpdateActivity.this,getString(R.string.update)+getString(R.string.error));
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(CountdownDayDetailUpdateActivity.this,getString(R.string.update)+getString(R.string.error));
                    }
                });
                break;

            case R.id.btn_delete:
                final String deleteToken = MethodUtil.getToken();
                // As with save, an empty token stops before the confirmation dialog is even shown.
                if(StringUtils.isEmpty(deleteToken)){
                    ToastUtil.show(CountdownDayDetailUpdateActivity.this, getString(R.string.please_login));
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要删除吗？");
                //设置确定按钮
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // The reminder is deleted once the deletion is confirmed, so 取消 keeps it.
                    deleteOldReminder();
                    loadingDialog.show();
                    AsyncHttpClient clientDelete = new AsyncHttpClient();
                    clientDelete.addHeader("userToken",deleteToken);
                    // Delete is a GET with the id put into the query string as it is, and no body
                    // or extra headers beyond the token.
                    clientDelete.get(CountdownDayDetailUpdateActivity.this, "https://www.timecalc-service.example/timeCalculatorPlus/delete/countdownDay"+"?id="+cId, (Header[]) null, (RequestParams) null, new JsonResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            loadingDialog.dismiss();
                            try{
                                // After a successful delete the user is sent to MainActivity as
                                // after an update; a refused delete shows the server message, and
                                // the reminder removed before the request stays removed.
                                if(response.getInt("code")== Constants.SUCESS_CODE){
                                    ToastUtil.show(CountdownDayDetailUpdateActivity.this, getString(R.string.delete)+getString(R.string.sucessful));
                                    Intent intent = new Intent(CountdownDayDetailUpdateActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }else {
                                    ToastUtil.show(CountdownDayDetailUpdateActivity.this,response.getString("msg"));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.show(CountdownDayDetailUpdateActivity.this,getString(R.string.delete)+getString(R.string.error));
                            }
                        }
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            loadingDialog.dismiss();
                            ToastUtil.show(CountdownDayDetailUpdateActivity.this,getString(R.string.delete)+getString(R.string.error));
                        }
                    });
                });
                //设置取消按钮
                builder.setNegativeButton("取消",(dialog, which) -> { });
                //显示提示框
                AlertDialog dialog = builder.create();
                dialog.show();
                //设置按钮文字颜色
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                break;
            case R.id.linear_input_minute:
                // A new bottom sheet is built on every tap, so its wheels never keep an earlier
                // choice.
                initTimePickerHm();
                break;
            case R.id.is_notice:
                // Only switching notice on asks for permission; switching it off does nothing here
                // and the reminder is only removed on the next save.
                if(is_notice.isChecked()){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_DENIED||
                                checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_DENIED) {
                            countdown_update_is_show.setVisibility(View.VISIBLE);
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, REQUEST_CODE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {//权限请求结果
            // Only the first result is checked; an empty array, as when the request is cancelled,
            // counts as denied and leads to the settings dialog.
            if ((grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                showOpenAuthFun();
            }else {
                countdown_update_is_show.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the date picker once; the same instance is reused on each tap and shows the current
     * day until a date is chosen.
     */
    private void initLunarPicker() {
        Calendar currentTime = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        startTime.set(1901,Calendar.JANUARY,1);
        Calendar endTime = Calendar.getInstance();
        endTime.set(2099,Calendar.DECEMBER,31);
        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(this, /*时间选中*/
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The stored date stays in the solar format whatever tab is active, and
                        // only the text changes: lunar text from DateUtils.solarToLunar, or the
                        // solar string with its first two hyphens turned into year and month marks
                        // and a day mark appended, so yyyy-MM-dd becomes yyyy年MM月dd日.
                        cCTime = DateUtils.getTime(date);
                        input_time.setText(isLunar?DateUtils.solarToLunar(DateUtils.getTime(date)):DateUtils.getTime(date).replaceFirst("-", "年").replaceFirst("-","月") + "日");
                    }
                }).setDate(currentTime).setRangDate(startTime, endTime)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel values before the
                                // picker closes; without it the finish button would close it with
                                // nothing saved.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        //农历、阳历
                        final TextView gregorian_tv = v.findViewById(R.id.gregorian_tv);
                        final TextView lunar_tv = v.findViewById(R.id.lunar_tv);
                        final View checkView = v.findViewById(R.id.check_view);
                        final View noCheckView = v.findViewById(R.id.no_check_view);
                        gregorian_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gregorian_tv.setTextColor(getColor(R.color.button_color));
                                checkView.setVisibility(View.VISIBLE);
                                noCheckView.setVisibility(View.GONE);
                                lunar_tv.setTextColor(getColor(R.color.age_result_color));
                                // The picker's own lunar mode and the isLunar field are switched
                                // together so the wheels and the written text agree.
                                pvCustomLunar.setLunarCalendar(false);
                                isLunar = false;
                            }
                        });
                        lunar_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gregorian_tv.setTextColor(getColor(R.color.age_result_color));
                                checkView.setVisibility(View.GONE);
                                noCheckView.setVisibility(View.VISIBLE);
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
     * Removes this countdown's reminder from the device calendar, found by the name passed in the
     * intent. It is only deleted when both calendar permissions are held.
     */
    private void deleteOldReminder(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_DENIED&&
                    checkSelfPermission(Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_DENIED) {
                CalendarReminderUtils.deleteCalendarEvent(CountdownDayDetailUpdateActivity.this,this.cName);
            }
        }
    }

    private void hideSoftKeyBoard(View v){
        InputMethodManager inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Shown when calendar permission was refused; it offers the app's system settings page, and
     * both buttons hide the permission banner before closing.
     */
    private void showOpenAuthFun(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_open_auth,null);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        TextView show_msg = view.findViewById(R.id.show_msg);
        show_msg.setText("为了保证您正常使用此功能，需要获取您的手机日历权限。请您手动开启相关授权");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(view);
        android.app.AlertDialog dialog = builder.create();
        // The window background is made transparent so only the inflated layout's own background
        // shows around the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开应用的详细信息界面
                MethodUtil.openSettingsForApp(CountdownDayDetailUpdateActivity.this);
                countdown_update_is_show.setVisibility(View.GONE);
                dialog.dismiss();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdown_update_is_show.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Twenty-four labels in which the index equals the hour, so the wheel position maps straight
     * to HOUR_OF_DAY.
     */
    private final String[] hourArr = new String[]{"00时", "01时", "02时", "03时", "04时", "05时", "06时", "07时", "08时", "09时", "10时", "11时", "12时", "13时", "14时", "15时", "16时", "17时", "18时", "19时", "20时", "21时", "22时", "23时"};

    /**
     * Twelve labels in five-minute steps, so index n stands for minute 5n and the sheet can only
     * set multiples of five.
     */
    private final String[] minuteArr = new String[]{"00分", "05分", "10分", "15分", "20分", "25分", "30分", "35分", "40分", "45分", "50分", "55分"};

    /**
     * Opens a bottom sheet with a non-cyclic hour wheel and minute wheel; confirming writes the
     * chosen time into input_minute and cancelling leaves it unchanged.
     */
    private void initTimePickerHm(){
        BottomSheetDialog bottomSheetDialog;
        // 创建 BottomSheetDialog
        bottomSheetDialog = new BottomSheetDialog(CountdownDayDetailUpdateActivity.this);
        View contentView = getLayoutInflater().inflate(R.layout.view_custom_hour_and_minute, null);
        bottomSheetDialog.setContentView(contentView);
        bottomSheetDialog.setDismissWithAnimation(false);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.show();

        // 初始化 WheelView
        WheelView hourWheelView = contentView.findViewById(R.id.wv_month);
        WheelView minuteWheelView = contentView.findViewById(R.id.wv_day);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvSure = contentView.findViewById(R.id.tv_sure);

        ArrayWheelAdapter<String> adapterHours = new ArrayWheelAdapter<>(Arrays.asList(hourArr));
        ArrayWheelAdapter<String> adapterMinutes = new ArrayWheelAdapter<>(Arrays.asList(minuteArr));
        hourWheelView.setAdapter(adapterHours);
        minuteWheelView.setAdapter(adapterMinutes);
        hourWheelView.setTextSize(18F);//字的大小
        minuteWheelView.setTextSize(18F);//字的大小
        // 关闭循环滚动
        hourWheelView.setCyclic(false);
        minuteWheelView.setCyclic(false);
        // 设置按钮点击事件
        tvSure.setOnClickListener(v -> {
            // The selected label is read from the array and its suffix stripped, leaving a
            // two-digit number; hour index 8 and minute index 1 give "08" and "05".
            String hour = hourArr[hourWheelView.getCurrentItem()].replaceAll("时","");
            String minute = minuteArr[minuteWheelView.getCurrentItem()].replaceAll("分","");
            selectedDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
            selectedDate.set(Calendar.MINUTE, Integer.parseInt(minute));
            // The two strings are joined before parsing, so "08" and "05" become "0805" and then
            // 805, with a leading zero hour dropped.
            selectedTimeByInt = Integer.parseInt(hour+""+minute);
            // Only the time part is formatted and ":00" seconds appended, so the same example
            // shows 08:05:00.
            input_minute.setText(DateUtils.format(selectedDate.getTime(),"HH:mm")+":00");
            bottomSheetDialog.dismiss();
        });

        tvCancel.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
    }
}
