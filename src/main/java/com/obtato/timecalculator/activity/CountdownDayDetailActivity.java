/*
 * Collects a countdown entry and posts it as JSON to a remote add endpoint. The entry holds a
 * name, a date picked in solar or lunar form, an optional hour and minute, pin and reminder
 * switches, and a description. onCreate wires the back icon, the date and time rows, the save
 * button and the reminder switch to the one onClick switch, and it builds the date picker once;
 * the hour/minute sheet is built again on each tap. The date callback sets cCTime, which is sent
 * as commemorationTime and feeds weekDay and the reminder, and it sets the visible date text,
 * whose form later sets the lunar flag. With reminders on, calendar read and write permission must
 * be granted before the save goes ahead, and the calendar event is added only after the server
 * reports success.
 */
package com.obtato.timecalculator.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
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

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Class: CountdownDayDetailActivity
 * @Description: 添加倒数日页面
 */
public class CountdownDayDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Date string from DateUtils.getTime of the confirmed Date. It is sent as commemorationTime
     * and is also the source of weekDay and the reminder event. It stays null until a date is
     * confirmed, but save is refused before that because input_time is still empty.
     */
    String cCTime;
    TextView tv_title_value;
    EditText c_name;
    TextView input_time;
    Switch is_top;
    EditText c_desc;
    TextView input_minute;
    Switch is_notice;
    /**
     * Shown just before the request is sent and dismissed first thing in both the success and the
     * failure callback.
     */
    LoadingDialog loadingDialog;
    /**
     * Links the calendar permission request, made from both the save path and the reminder switch,
     * to the check in onRequestPermissionsResult.
     */
    private final static int REQUEST_CODE = 1; // 请求码
    /**
     * Banner explaining the calendar permission. It is shown while the request is pending, then
     * hidden on grant or when either button of the settings dialog is pressed.
     */
    private LinearLayout countdown_add_is_show; // 权限说明提示
    private LinearLayout linear_input_minute; // 时间选择
    int year;
    int month;
    int day;
    int calendarMode = 1; // 默认日历模式
    int chineseYear;
    int chineseMonth;
    int chineseDay;
    int isChineseCalendar;
    TimePickerView pvCustomLunar; //自定义农历
    String param_date;
    String param_time = "08:00:00";
    String param_lunar_date;
    /**
     * Toggled by the two tabs inside the date picker. It decides only how the confirmed date is
     * written into input_time; cCTime is built the same way in both modes.
     */
    boolean isLunar = false;
    private TimePickerView pvTime; //时间选择器
    /**
     * Wheel labels. The confirm handler strips the 时 suffix and parses the rest, so each entry
     * must be a number followed by exactly that character.
     */
    private final String[] hourArr = {"00时", "01时", "02时", "03时", "04时", "05时", "06时", "07时", "08时", "09时", "10时", "11时", "12时",
            "13时", "14时", "15时", "16时", "17时", "18时", "19时", "20时", "21时", "22时", "23时"};
    /**
     * Five-minute steps, so only multiples of five can be picked; the handler strips 分 and parses
     * the rest, as it does for the hours.
     */
    private final String[] minuteArr = {"00分", "05分", "10分", "15分", "20分", "25分", "30分", "35分", "40分", "45分", "50分", "55分"};
    /**
     * Chosen time packed as hour * 100 + minute, for example 830 for 08:30.
     */
    private Integer selectedTimeByInt;// 选中的时间
    /**
     * Carries the chosen hour and minute into the HH:mm formatting used for the time field.
     */
    private Calendar selectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown_day_detail);

        tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.add_two) + getString(R.string.countdown_day));

        // 返回
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);

        // 日期选择
        LinearLayout linear_input_time = findViewById(R.id.linear_input_time);
        linear_input_time.setOnClickListener(this);

        // 时间选择
        input_minute = findViewById(R.id.input_minute);
        linear_input_minute = findViewById(R.id.linear_input_minute);
        linear_input_minute.setOnClickListener(this);

        // 保存倒数日
        Button btn_add = findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);

        // 倒数日名字
        c_name = findViewById(R.id.c_name);

        // 倒数日期
        input_time = findViewById(R.id.input_time);

        // 是否置顶
        is_top = findViewById(R.id.is_top);

        // 是否添加提醒
        is_notice = findViewById(R.id.is_notice);
        is_notice.setOnClickListener(this);

        c_desc = findViewById(R.id.c_desc);

        loadingDialog = new LoadingDialog(CountdownDayDetailActivity.this);

        countdown_add_is_show = findViewById(R.id.countdown_add_is_show);

        initLunarPicker();

        // 初始化默认时间
        selectedDate = Calendar.getInstance();
        // Only hour and minute of this Calendar ever reach the screen, through HH:mm formatting,
        // so the year shift has no visible effect. Zeroing gives a 00:00 base that a confirmed
        // pick overwrites.
        selectedDate.add(Calendar.YEAR, -20);
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
    }

    // 初始化农历选择器
    private void initLunarPicker() {
        // Local copy that shadows the field; it only makes the picker open on today's date.
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Picker range runs from 1901-01-01 to 2099-12-31; dates outside it cannot be chosen.
        startDate.set(1901, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, Calendar.DECEMBER, 31);
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                cCTime = DateUtils.getTime(date);
                // Lunar mode shows the DateUtils.solarToLunar text. Solar mode turns the first two
                // hyphens into 年 and 月 and appends 日, so if getTime gave 2024-05-01 the field
                // would read 2024年05月01日.
                input_time.setText(isLunar ? DateUtils.solarToLunar(DateUtils.getTime(date))
                        : DateUtils.getTime(date).replaceFirst("-", "年").replaceFirst("-", "月") + "日");
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish control, wired here to deliver
                        // the value and close the picker.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData reads the wheels and fires onTimeSelect above;
                                // dismiss comes after it so the value is delivered before the
                                // picker closes.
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
                                // Solar tab: highlights itself, swaps the indicator views,
                                // switches the wheels to solar and clears isLunar, so the next
                                // confirmed date is shown in solar form.
                                gregorian_tv.setTextColor(getColor(R.color.button_color));
                                check_view.setVisibility(View.VISIBLE);

                                no_check_view.setVisibility(View.GONE);
                                lunar_tv.setTextColor(getColor(R.color.age_result_color));
                                pvCustomLunar.setLunarCalendar(false); //阳历显示
                                isLunar = false;
                            }


                        });

                        lunar_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Lunar tab, the mirror of the solar one: highlights itself, swaps
                                // the indicators, switches the wheels to lunar and sets isLunar.
                                gregorian_tv.setTextColor(getColor(R.color.age_result_color));
                                check_view.setVisibility(View.GONE);

                                no_check_view.setVisibility(View.VISIBLE);
                                lunar_tv.setTextColor(getColor(R.color.button_color));
                                pvCustomLunar.setLunarCalendar(true); //农历显示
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


    @Override
    public void onClick(View v) {
        // One handler for every view registered in onCreate, dispatched on the view id.
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.btn_add:
                // 拼接json
                String user_token = MethodUtil.getToken();
                if (StringUtils.isEmpty(user_token)) {
                    ToastUtil.show(CountdownDayDetailActivity.this, getString(R.string.please_login));
                    return;
                }

                String cNameValue = c_name.getText().toString();
                String inputTimeValue = input_time.getText().toString();
                Boolean isTopValue = is_top.isChecked();
                String cDescValue = c_desc.getText().toString();
                String inputMinute = input_minute.getText().toString();
                Boolean isNoticeValue = is_notice.isChecked();
                // Name and date are required, while description, time, pin and reminder may be
                // left as they are.
                if (StringUtils.isEmpty(cNameValue)) {
                    ToastUtil.show(CountdownDayDetailActivity.this, getString(R.string.please_input_countdown_day_name));
                    return;
                }
                if (StringUtils.isEmpty(inputTimeValue)) {
                    ToastUtil.show(CountdownDayDetailActivity.this, getString(R.string.spinner_data_string) + getString(R.string.date_time));
                    return;
                }
                // With the reminder on and either calendar permission denied, the banner is shown,
                // both permissions are requested and the save stops; the user has to press save
                // again once access is granted.
                if (isNoticeValue) {
                    // Below Marshmallow permissions come with the install, so there is no runtime
                    // check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_DENIED)
                                || (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_DENIED)) {
                            // Device does't have permission of CALENDAR. So ask for it
                            countdown_add_is_show.setVisibility(View.VISIBLE);
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                                    Manifest.permission.WRITE_CALENDAR}, REQUEST_CODE);
                            return;
                        }
                    }


                }
                String isChineseCalendarValue = "0";
                // A closing parenthesis in the date text marks a lunar date. The solar text built
                // in the picker callback, such as 2024年05月01日, has none and keeps the flag at 0.
                if (inputTimeValue.contains(")")) {
                    isChineseCalendarValue = "1";
                }
                // A JSONException is only logged, and the request is still sent with whatever
                // fields were already put.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("commemorationName", cNameValue);
                    jsonObject.put("commemorationTime", cCTime);
                    jsonObject.put("isTop", isTopValue ? "1" : "0");
                    jsonObject.put("isChineseCalendar", isChineseCalendarValue);
                    jsonObject.put("inputTime", inputTimeValue);
                    jsonObject.put("inputMinute", StringUtils.isNotEmpty(inputMinute) ? inputMinute : "");
                    jsonObject.put("commemorationDesc", cDescValue);
                    jsonObject.put("isNotice", isNoticeValue ? "1" : "0");
                    jsonObject.put("weekDay", DateUtils.getWeekByStrDate(cCTime));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.show();
                // Copied into a final local so the anonymous response handler can read it.
                final String lunarFlag = isChineseCalendarValue;
                HttpEntity entity = JsonUtil.Json2Entity(jsonObject);
                AsyncHttpClient client = new AsyncHttpClient();
                // The token goes in a userToken header, not in the JSON body.
                client.addHeader("userToken", user_token);
                client.post(this, "https://api.timecalc.example/timeCalculatorPlus/add/countdownDay", entity, null, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        loadingDialog.dismiss();
                        try {
                            int code = response.getInt("code");
                            // Only the server's success code counts as a saved entry; any other
                            // code falls to the else branch.
                            if (code == Constants.SUCESS_CODE) {

                                // The reminder uses cCTime, the possibly empty time text and the
                                // lunar flag, and it is created only after the server has accepted
                                // the entry.
                                if (isNoticeValue) {
                                    // 添加提醒事件
                                    CalendarReminderUtils.addCalendarEvent(CountdownDayDetailActivity.this, cNameValue, "时间计算器",
                                            cCTime, inputMinute, lunarFlag);
                                }
                                ToastUtil.show(CountdownDayDetailActivity.this,
                                        getString(R.string.add) + getString(R.string.sucessful) + getString(R.string.go_home_page));
                                // After a successful save the app moves on to MainActivity.
                                Intent intent = new Intent(CountdownDayDetailActivity.this, MainActivity.class);
                                startActivity(intent); // 跳转页面
                            } else {
                                // For other codes the server's msg text is shown as is.
                                ToastUtil.show(CountdownDayDetailActivity.this, response.getString("msg"));
                            }
                        } catch (Exception e) {
                            // A missing code or msg field, or any exception thrown while adding
                            // the calendar event, ends in the generic add-error toast.
                            e.printStackTrace();
                            ToastUtil.show(CountdownDayDetailActivity.this,
                                    getString(R.string.add) + getString(R.string.error));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(CountdownDayDetailActivity.this,
                                getString(R.string.add) + getString(R.string.error));
                    }
                });
                break;
            case R.id.is_notice:
                // Asks for calendar access as soon as the switch is turned on, so the later save
                // need not stop. Turning it off does nothing here.
                if (is_notice.isChecked()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_DENIED)
                                || (checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_DENIED)) {
                            // Device does't have permission of CALENDAR. So ask for it
                            countdown_add_is_show.setVisibility(View.VISIBLE);
                            requestPermissions(new String[]{Manifest.permission.READ_CALENDAR,
                                    Manifest.permission.WRITE_CALENDAR}, REQUEST_CODE);
                        }
                    }
                }
                break;
            case R.id.linear_input_time:
                // Hides the keyboard left open by the text fields before the date picker appears.
                hideSoftKeyBoard(v);
                pvCustomLunar.show();
                break;
            case R.id.linear_input_minute:
                // Builds a fresh hour/minute sheet every time the row is tapped.
                initTimePickerHm();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            // Judges by the first result, which is READ_CALENDAR because it was requested first. A
            // grant hides the banner; a denial or an empty result array, as from an interrupted
            // request, opens the settings prompt.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                countdown_add_is_show.setVisibility(View.GONE);
            } else {
                // 打开手机设置授权隐私权限
                showOpenAuthFun();
            }
        }
    }

    // 隐藏键盘
    private void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the tapped view's window token to close whatever soft keyboard is attached to that
        // window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 引导用户打开手机授权隐私权限
    private void showOpenAuthFun() {
        final View authView = LayoutInflater.from(this).inflate(R.layout.dialog_open_auth, null);
        Button btn_cancel = authView.findViewById(R.id.btn_cancel);
        Button btn_sure = authView.findViewById(R.id.btn_sure);
        TextView show_msg = authView.findViewById(R.id.show_msg);
        show_msg.setText("为了保证您正常使用此功能，需要获取您的手机日历权限。请您手动开启相关授权");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(authView);
        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // A transparent window background lets only the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开手机设置
                MethodUtil.openSettingsForApp(CountdownDayDetailActivity.this);
                countdown_add_is_show.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countdown_add_is_show.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    private void initTimePickerHm() {
        // A new sheet and new wheels are made on each call, so the wheels always start at their
        // first items, 00时 and 00分, not at the last choice.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.view_custom_hour_and_minute, null);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setDismissWithAnimation(false);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.show();

        // The wv_month and wv_day views from this layout serve as the hour and minute wheels.
        WheelView wvHour = view.findViewById(R.id.wv_month);
        WheelView wvMinute = view.findViewById(R.id.wv_day);
        //底部弹窗的确定和取消
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sure = view.findViewById(R.id.tv_sure);

        ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<>(Arrays.asList(hourArr));
        ArrayWheelAdapter<String> minuteAdapter = new ArrayWheelAdapter<String>(Arrays.asList(minuteArr));

        //设置适配器
        wvHour.setAdapter(hourAdapter);
        wvMinute.setAdapter(minuteAdapter);
        //滚轮Item的文字的大小
        wvHour.setTextSize(18);
        wvMinute.setTextSize(18);
        //是否循环滚动
        wvHour.setCyclic(false);
        // Non-cyclic, so each wheel stops at 00 and at 23 or 55 instead of wrapping around.
        wvMinute.setCyclic(false);

        //确定按钮
        tv_sure.setOnClickListener(v -> {
            // The wheel index picks the label. For example, index 8 and index 6 give "08" and "30"
            // once the suffixes are stripped.
            String selectedHour = hourArr[wvHour.getCurrentItem()].replaceAll("时", "");
            String selectedMinute = minuteArr[wvMinute.getCurrentItem()].replaceAll("分", "");

            // 更新Calendar实例
            selectedDate.set(Calendar.HOUR_OF_DAY, Integer.parseInt(selectedHour));
            selectedDate.set(Calendar.MINUTE, Integer.parseInt(selectedMinute));

            // For 08 and 30 this is 8 * 100 + 30 = 830. The field then shows 08:30:00, the HH:mm
            // text of selectedDate with ":00" appended.
            selectedTimeByInt = Integer.parseInt(selectedHour) * 100 + Integer.parseInt(selectedMinute);

            // 格式化时间显示 (24小时制)
            String formattedTime = DateUtils.format(selectedDate.getTime(), "HH:mm");


            // 更新UI文本框
            input_minute.setText(formattedTime + ":00");


            // 关闭底部弹窗
            bottomSheetDialog.dismiss();
        });
        //取消按钮
        tv_cancel.setOnClickListener(v -> {
            // Cancel closes the sheet and leaves input_minute, selectedDate and selectedTimeByInt
            // as they were.
            bottomSheetDialog.dismiss();
        });


    }
}
