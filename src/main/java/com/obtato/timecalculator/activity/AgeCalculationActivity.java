/*
 * Lets the user pick a birth date in solar or lunar mode, then on calculation fills the screen
 * with elapsed years, months, weeks, days, hours and minutes, the zodiac animal, the star sign, an
 * age text, and the days left and weekday of the next birthday. The picker callback stores the
 * chosen date in cCTime and the label text in showBirthdayTime, and the calculate button reads
 * both. Each successful run appends them, with the lunar flag, to a JSON list in shared
 * preferences. The history screen is opened for a result, and a picked record is written back into
 * cCTime, isLunar and the label, so the next calculation uses it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.bean.AgeCalculatorHistoryRecordBean;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.GeneralToolsUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

//年龄计算
public class AgeCalculationActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_result_birthday_year;
    private TextView tv_result_birthday_month;
    private TextView tv_result_birthday_day;
    private TextView tv_result_birthday_hour;
    private TextView tv_result_birthday_min;
    private TextView tv_result_birthday_any_of_the_twelve_animals;
    private TextView tv_result_birthday_constellation;
    private TextView tv_result_birthday_date;
    private TextView tv_next_age_week;
    private TextView tv_next_age_num;
    private TextView tv_history_record;

    /**
     * Built once in initLunarPicker during onCreate; the birthday row only shows it, so it must
     * exist before that row can be clicked.
     */
    TimePickerView pvCustomLunar;
    int calendarMode = 1;
    int chineseYear;
    int chineseMonth;
    int chineseDay;
    int isChineseCalendar;
    int year;
    int month;
    int day;
    /**
     * Chosen birth date as the string from DateUtils.getTime, such as 2001-01-01; empty or null
     * means nothing is selected, and reset clears it.
     */
    String cCTime;
    String param_date;
    String param_lunar_date;
    String param_time = "08:00:00";
    /**
     * Set by the picker's solar and lunar tabs and by a restored history record; it decides the
     * label format and which helper computes the next birthday, and it keeps its last value across
     * picker openings.
     */
    boolean isLunar = false;
    /**
     * Text shown in the birth date label; it is stored in each history record, so a record saved
     * after a restore carries the restored label.
     */
    String showBirthdayTime = "";
    String birthdayTime = "";
    String calBirthdayTime = "";

    LoadingDialog loadingDialog;

    private TextView tv_birth_text;
    private TextView tv_result_week;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age_calculation);

        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.age_calculation));
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
        tv_history_record = findViewById(R.id.tv_history_record);
        tv_history_record.setOnClickListener(this);

        tv_birth_text = findViewById(R.id.tv_birth_text);

        tv_result_birthday_year = findViewById(R.id.tv_result_birthday_year); // 已经出生 几年
        tv_result_birthday_month = findViewById(R.id.tv_result_birthday_month); //几个月
        tv_result_week = findViewById(R.id.tv_result_week);//几周
        tv_result_birthday_day = findViewById(R.id.tv_result_birthday_day);//已经出生生 几天
        tv_result_birthday_hour = findViewById(R.id.tv_result_birthday_hour);// 几个小时
        tv_result_birthday_min = findViewById(R.id.tv_result_birthday_min);// 几分钟

        tv_result_birthday_any_of_the_twelve_animals = findViewById(R.id.tv_result_birthday_any_of_the_twelve_animals);//生肖
        tv_result_birthday_constellation = findViewById(R.id.tv_result_birthday_constellation);// 星座
        tv_result_birthday_date = findViewById(R.id.tv_result_birthday_date); //选择的出生日期
        tv_next_age_week = findViewById(R.id.tv_next_age_week);//年龄对应的星期
        tv_next_age_num = findViewById(R.id.tv_next_age_num);//下一个年龄还有多久才能过 天数

        findViewById(R.id.linear_birthday_date).setOnClickListener(this);
        findViewById(R.id.btn_calculation).setOnClickListener(this);
        findViewById(R.id.btn_resetting).setOnClickListener(this);

        loadingDialog = new LoadingDialog(AgeCalculationActivity.this);
        initLunarPicker(); //阴阳历（公历和农历）选择框
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (view.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.linear_birthday_date:
                pvCustomLunar.show();
                break;
            case R.id.btn_resetting:
                reset(true);
                break;
            case R.id.btn_calculation:
                // Calculation runs only when SPManager.canToCalculate allows it for the
                // common_use_count key with 3; otherwise the membership dialog opens. A run that
                // passes both date checks below is recorded with setCommonCalculatorTime before
                // any result is computed.
                if (SPManager.canToCalculate("common_use_count", 3)) {
                    // reset(false) clears old results but leaves the date label alone.
                    if (StringUtils.isEmpty(cCTime)) {
                        reset(false);
                        ToastUtil.show(AgeCalculationActivity.this, "请选择出生日期");
                        return;
                    }

                    // Rejects dates after today; the picker range runs to the end of the current
                    // year, so later days of this year can be chosen and are stopped here.
                    // reset(false) also empties cCTime, so a date must be picked again even though
                    // the label still shows it.
                    if (!DateUtils.checkStartAndEndTimeByYmd(cCTime, DateUtils.getNowTimeYmd(), 2)) {
                        reset(false);
                        ToastUtil.show(AgeCalculationActivity.this, "出生日期应小于等于当前日期");
                        return;
                    }

                    loadingDialog.show();
                    SPManager.setCommonCalculatorTime("common_use_count");
                    try {
                        String birthAge = DateUtils.getBirthAge(cCTime);

                        // Months come from a separate helper over the full timestamp range from
                        // midnight of the birth date to now, while every other unit below is
                        // derived from the whole-day count.
                        int totalMonth =
                                DateUtils.getTotalMonth(cCTime + " 00:00:00", DateUtils.getNowTimeYmdhms());
                        int totalDay = Integer.valueOf(DateUtils.getTotalDay(cCTime + " 00:00:00"));

                        // Integer division truncates: 800 days gives 2 years, 114 weeks, 19200
                        // hours and 1152000 minutes. Years use a flat 365 days, so leap days are
                        // not counted.
                        int totalYear = totalDay / 365;
                        int totalWeek = totalDay / 7;
                        int totalHour = totalDay * 24;
                        int totalMin = totalHour * 60;

                        setText(String.valueOf(totalYear), String.valueOf(totalMonth), String.valueOf(totalWeek),
                                String.valueOf(totalDay), String.valueOf(totalHour), String.valueOf(totalMin));

                        tv_result_birthday_any_of_the_twelve_animals.setText(GeneralToolsUtil.getAnyOfTheTwelveAnimals(cCTime)); //生肖
                        tv_result_birthday_constellation.setText(GeneralToolsUtil.getConstellation(cCTime)); //星座
                        tv_birth_text.setText(birthAge);

                        String nextBirthTime = "";

                        // The lunar flag, not the format of cCTime, picks how the next birthday
                        // date string is computed.
                        if (isLunar) {
                            //取下次农历生日
                            nextBirthTime = DateUtils.getLunarTime(cCTime);
                        } else {
                            //取下次生日
                            nextBirthTime = DateUtils.getGreaterNowTimeBySourceTime(cCTime);
                        }

                        // Both dates are pinned to midnight so the difference counts whole
                        // calendar days from today to the next birthday.
                        String diffDate = DateUtils.dayDiff(DateUtils.getNowTimeYmd() + " 00:00:00",
                                nextBirthTime + " 00:00:00");

                            // dayDiff returns text, and any fractional part is cut off rather than
                            // rounded, so 42.9 shows as 42天.
                            if (diffDate.contains(".")) {
                            diffDate = diffDate.substring(0, diffDate.indexOf("."));
                            tv_next_age_num.setText(diffDate + "天");
                        } else {
                            tv_next_age_num.setText(diffDate + "天");
                        }

                        String weekByStrDate = DateUtils.getWeekByStrDate(nextBirthTime);
                        tv_next_age_week.setText(weekByStrDate);

                        // The record is saved only after every result has been set, so a run that
                        // throws adds no history entry.
                        setAgeCalculatorHistoryRecord(cCTime, isLunar);  //添加年龄历史记录
                        loadingDialog.dismiss();

                    } catch (Exception e) {
                        // Any failure from the date helpers or Integer.valueOf lands here, and
                        // closing the loading dialog keeps it from staying on screen. Fields
                        // already filled before the failure keep their new values.
                        e.printStackTrace();
                        loadingDialog.dismiss();
                        ToastUtil.show(AgeCalculationActivity.this, "年龄计算失败");
                    }
                } else {
                    showCommonDiaLog();
                }
                break;

            case R.id.tv_history_record: //历史记录
                Intent record_intent = new Intent(AgeCalculationActivity.this,
                        AgeCalculatorHistoryRecordActivity.class);
                // Request code 100 is matched in onActivityResult together with result code 200
                // from the history screen.
                startActivityForResult(record_intent, 100);
                break;

        }
    }

    /**
     * Fills the six elapsed-time fields in the given order; reset passes six empty strings to
     * clear them.
     */
    private void setText(String year, String month, String week, String day, String hour, String min) {

        tv_result_birthday_year.setText(year);
        tv_result_birthday_month.setText(month);
        tv_result_week.setText(week);
        tv_result_birthday_day.setText(day);
        tv_result_birthday_hour.setText(hour);
        tv_result_birthday_min.setText(min);
    }

    //阴阳历（公历和农历）选择框
    private void initLunarPicker() {

        // The picker starts on today and allows 1901-01-01 through December 31 of the current
        // year, with only the year, month and day wheels enabled by the setType flags.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1901, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(DateUtils.getNowYear(), 11, 31);

        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // In either mode, cCTime takes the picked Date formatted by DateUtils.getTime;
                // only the label differs.
                cCTime = DateUtils.getTime(date); //格式2001-01-01

                if (isLunar) {
                    //公历转农历
                    showBirthdayTime = DateUtils.solarToLunar(DateUtils.getTime(date));
                } else {
                    // Turns the first two dashes into year and month marks and appends the day
                    // mark, so 2001-01-01 becomes 2001年01月01日.
                    showBirthdayTime = DateUtils.getTime(date).replaceFirst("-", "年").replaceFirst("-", "月") + "日";
                }

                tv_result_birthday_date.setText(showBirthdayTime);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {

                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel selection to onTimeSelect above
                                // before the picker closes.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });

                        TextView gregorian_tv = v.findViewById(R.id.gregorian_tv);
                        TextView lunar_tv = v.findViewById(R.id.lunar_tv);
                        View check_view = v.findViewById(R.id.check_view);
                        View no_check_view = v.findViewById(R.id.no_check_view);

                        gregorian_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Solar tab: highlights itself, swaps the indicator views and
                                // switches the wheels to solar. A date already picked is not
                                // reconverted; only later picks use the new mode.
                                gregorian_tv.setTextColor(getColor(R.color.button_color));
                                check_view.setVisibility(View.VISIBLE);
                                no_check_view.setVisibility(View.GONE);

                                lunar_tv.setTextColor(getColor(R.color.age_result_color));

                                pvCustomLunar.setLunarCalendar(false);
                                isLunar = false;
                            }
                        });

                        lunar_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The lunar tab mirrors the solar handler; isLunar must change
                                // along with the wheels so the label and the next-birthday logic
                                // match them.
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
     * clearBirthDate true, from the reset button, also blanks the date label; false keeps it for
     * the validation paths. In both cases cCTime is emptied, so a new date must be picked before
     * calculating, while isLunar and showBirthdayTime keep their values.
     */
    private void reset(boolean clearBirthDate) {
        setText("", "", "", "", "", "");
        tv_result_birthday_any_of_the_twelve_animals.setText("");
        tv_result_birthday_constellation.setText("");
        if (clearBirthDate) {
            tv_result_birthday_date.setText("");
        }
        tv_birth_text.setText("?");
        tv_next_age_num.setText("?");
        tv_next_age_week.setText("");
        this.cCTime = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200, set by the history screen when a row is tapped, is handled; its
        // record extra holds one history bean as JSON.
        if (requestCode == 100 && resultCode == 200) {
            String record = data.getStringExtra("record");
            Gson gson = new Gson();
            AgeCalculatorHistoryRecordBean bean = gson.fromJson(record, AgeCalculatorHistoryRecordBean.class);
            birthdayTime = bean.getShowBirthdayTime();
            calBirthdayTime = bean.getBirthdayTime();
            Boolean lunarBol = bean.getLunarBol();
            // A record with an empty label is ignored. Otherwise its computed date, lunar flag and
            // label replace the current selection, though nothing is calculated until the button
            // is pressed.
            if (StringUtils.isNotEmpty(birthdayTime)) {

                tv_result_birthday_date.setText(birthdayTime);

                this.cCTime = calBirthdayTime;
                this.isLunar = lunarBol;
                this.showBirthdayTime = birthdayTime;
            }
        }
    }

    /**
     * Reads the stored JSON array, appends one bean and writes the whole list back under the same
     * key the history screen reads. The label comes from the showBirthdayTime field, while the
     * date and flag come from the arguments.
     */
    private void setAgeCalculatorHistoryRecord(String birthdayTime, Boolean isLunar) {

        String record = SPManager.readString("calculate", "add_age_calculator_history_record");
        List<AgeCalculatorHistoryRecordBean> list = new ArrayList<>();
        Gson gson = new Gson();
        AgeCalculatorHistoryRecordBean bean = new AgeCalculatorHistoryRecordBean();
        bean.setShowBirthdayTime(this.showBirthdayTime);
        bean.setBirthdayTime(birthdayTime);
        bean.setNowTime(DateUtils.getNowTimeYmdhms());
        bean.setLunarBol(isLunar);

        if (StringUtils.isNotEmpty(record)) {
            list = gson.fromJson(record, new TypeToken<List<AgeCalculatorHistoryRecordBean>>(){}.getType());
            if (!CollectionUtils.isEmpty(list)) {
                // A list that already holds 51 or more entries is saved back unchanged, so later
                // runs leave no record; an empty stored list also gets the new bean.
                if (list.size() < 51) {
                    list.add(bean);
                }
            } else {
                list.add(bean);
            }
        } else {
            list.add(bean);
        }

        SPManager.save("calculate", "add_age_calculator_history_record", gson.toJson(list));

    }

    /**
     * Built fresh on each denied calculation from the dialog_common layout, with a transparent
     * window background so the layout's own shape shows.
     */
    private void showCommonDiaLog() {
        AlertDialog dialog;
        View view = LayoutInflater.from(AgeCalculationActivity.this).inflate(R.layout.dialog_common, null);
        TextView dialog_title = view.findViewById(R.id.title);
        dialog_title.setText("温馨提示");
        TextView dialog_detail = view.findViewById(R.id.detail_info);
        dialog_detail.setText("尊敬的用户您好，当前计算免费试用次数已用完，请开通会员继续使用");

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        btn_sure.setText("立即开通");

        AlertDialog.Builder builder = new AlertDialog.Builder(AgeCalculationActivity.this);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Confirm opens the membership purchase screen and closes the dialog; cancel only closes
        // it.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentBuyMember = new Intent(AgeCalculationActivity.this, BuyMemberActivity.class);
                startActivity(intentBuyMember);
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
        MethodUtil.setWindowsWidth(dialog, getResources()); //设置弹窗宽度
        MethodUtil.saveIpAddress(AgeCalculationActivity.this);
    }

}
