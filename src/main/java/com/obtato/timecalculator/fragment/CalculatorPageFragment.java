/*
 * Fills a calendar dashboard page: a lunar date with its solar term, the month and day, the
 * weekday, an optional holiday name fetched from a web service, and how much of the current day,
 * month and year has passed, shown as both a percentage and a bar. initViews binds the views and
 * calls initProgress, which starts a Handler loop that refreshes the day figures every second,
 * sets the month and year figures once, and fills a three-column grid of calculator entries.
 * initListeners calls queryLunarYearMonthDayAndWeek, which writes the date texts and then starts
 * queryHolidayByNowDate. The shared Handler keeps looping until onDestroy clears it.
 */
package com.obtato.timecalculator.fragment;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hutool.core.date.ChineseDate;

import com.blankj.utilcode.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.ItemCalculatorListAdapter;
import com.obtato.timecalculator.base.BaseFragment;
import com.obtato.timecalculator.bean.CalculatorImageBean;
import com.obtato.timecalculator.bean.CalculatorListBean;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.SPManager;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class CalculatorPageFragment extends BaseFragment {

    RecyclerView math_units_rv;

    private TextView tv_time_lunar_year;
    private TextView tv_time_lunar_date;
    private TextView tv_time_week;
    private TextView tv_holiday_name;

    private TextView calculator_page_top_year_time;
    private TextView calculator_page_top_year_percentage_text;
    private ProgressBar calculator_page_top_year_percentage_num;

    private TextView calculator_page_top_month_time;
    private TextView calculator_page_top_month_percentage_text;
    private ProgressBar calculator_page_top_month_percentage_num;

    private TextView calculator_page_top_day_time;
    private TextView calculator_page_top_day_percentage_text;
    private ProgressBar calculator_page_top_day_percentage_num;

    /**
     * The no-argument constructor binds it to the looper of the thread that builds the fragment;
     * the per-second ticker and the cleanup in onDestroy both use this one instance.
     */
    private Handler mHandler = new Handler();

    @Override
    public void initViews(View contentView) {

        tv_time_lunar_year = contentView.findViewById(R.id.tv_time_lunar_year);
        tv_time_lunar_date = contentView.findViewById(R.id.tv_time_lunar_date);
        tv_time_week = contentView.findViewById(R.id.tv_time_week);
        tv_holiday_name = contentView.findViewById(R.id.tv_holiday_name);

        calculator_page_top_year_time = contentView.findViewById(R.id.calculator_page_top_year_time);
        calculator_page_top_year_percentage_text = contentView.findViewById(R.id.calculator_page_top_year_percentage_text);
        calculator_page_top_year_percentage_num = contentView.findViewById(R.id.calculator_page_top_year_percentage_num);

        calculator_page_top_month_time = contentView.findViewById(R.id.calculator_page_top_month_time);
        calculator_page_top_month_percentage_text = contentView.findViewById(R.id.calculator_page_top_month_percentage_text);
        calculator_page_top_month_percentage_num = contentView.findViewById(R.id.calculator_page_top_month_percentage_num);

        calculator_page_top_day_time = contentView.findViewById(R.id.calculator_page_top_day_time);
        calculator_page_top_day_percentage_text = contentView.findViewById(R.id.calculator_page_top_day_percentage_text);
        calculator_page_top_day_percentage_num = contentView.findViewById(R.id.calculator_page_top_day_percentage_num);

        math_units_rv = contentView.findViewById(R.id.math_units_rv);

        // Must come after every findViewById above, since initProgress writes to the day, month
        // and year views and the grid straight away.
        initProgress();
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initListeners() {
        // Besides the base-class work, this only fills the date texts and starts the holiday
        // request.
        super.initListeners();
        queryLunarYearMonthDayAndWeek();
    }

    @Override
    public int setView() {
        return R.layout.fragment_calculator_page;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the once-a-second ticker started in initProgress.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initProgress() {
        // Always a "." separator, whatever the device locale, as the substrings below look for it.
        final DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // The first run happens as soon as the looper picks it up, then each run reschedules
        // itself one second later.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //当前时间已经过去的秒数
                int hasPassedSecond = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 * 60 +
                        Calendar.getInstance().get(Calendar.MINUTE) * 60 + Calendar.getInstance().get(Calendar.SECOND);
                //已经过去的百分比
                double dayPercent = hasPassedSecond * 100.0 / (24 * 60 * 60);
                // The bar value is the percentage times ten: at 12:00:00 hasPassedSecond is 43200,
                // dayPercent 50.0, dayTenths "500.0", bar 500; at 18:30:00 it is 66600, 77.083,
                // "770.8", bar 770.
                String dayTenths = df.format(dayPercent * 10);
                // 刚过零点时格式化结果没有整数部分（如 ".0"）
                String wholePart = dayTenths.substring(0, dayTenths.indexOf("."));
                // Parsing only the digits before the dot truncates rather than rounds, so 770.8
                // becomes 770.
                calculator_page_top_day_percentage_num.setProgress(wholePart.isEmpty() ? 0 : Integer.parseInt(wholePart));
                // The text keeps one decimal, rounded half-even by DecimalFormat's default, so it
                // can differ in the last digit from the truncated bar.
                calculator_page_top_day_percentage_text.setText("今日已过" + df.format(dayPercent) + "%");
                calculator_page_top_day_time.setText("剩余" + DateUtils.getNowDayHasPassed());
                mHandler.postDelayed(this, 1000);
            }
        });
        // Month and year figures are set once here, outside the per-second loop; today counts as
        // passed, so day 15 of a 30-day month gives 50.0 and a bar of 500.
        int daysOfTheMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
        double monthPercent = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) * 100.0 / daysOfTheMonth;
        String monthTenths = df.format(monthPercent * 10);
        // The part before the dot is never empty here, as the day is at least 1: day 1 of 31 gives
        // 3.2258, times ten formatted "32.3", bar 32.
        calculator_page_top_month_percentage_num.setProgress(Integer.parseInt(monthTenths.substring(0, monthTenths.indexOf("."))));
        calculator_page_top_month_percentage_text.setText("本月已过" + df.format(monthPercent) + "%");
        calculator_page_top_month_time.setText("剩余" + DateUtils.getNowMonthHasPassed());
        // getActualMaximum gives 366 in a leap year, so day 183 is 50.0% of 366 but about 50.1% of
        // 365.
        int daysOfTheYear = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR);
        double yearPercent = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) * 100.0 / daysOfTheYear;
        String yearTenths = df.format(yearPercent * 10);
        calculator_page_top_year_percentage_num.setProgress(Integer.parseInt(yearTenths.substring(0, yearTenths.indexOf("."))));
        calculator_page_top_year_percentage_text.setText("今年已过" + df.format(yearPercent) + "%");
        calculator_page_top_year_time.setText("剩余" + DateUtils.getNowYearHasPassed());

        //初始化RecycleView
        // 数据
        String[] calculatorTitleArray = getResources().getStringArray(R.array.all_calculator_type);
        List<CalculatorListBean> flowDataList = new ArrayList<>();
        // Loops over the image array and indexes the title array with the same i, so the resource
        // array needs at least as many entries or this throws ArrayIndexOutOfBoundsException;
        // extra titles are ignored.
        for (int i = 0; i < CalculatorImageBean.imgsCalculatorUnits.length; i++) {
            CalculatorListBean calculatorBean = new CalculatorListBean();
            calculatorBean.setImageSrc(CalculatorImageBean.imgsCalculatorUnits[i]);
            calculatorBean.setTitle(calculatorTitleArray[i]);
            flowDataList.add(calculatorBean);
        }
        ItemCalculatorListAdapter itemListAdapter = new ItemCalculatorListAdapter(getContext(), flowDataList);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        math_units_rv.setLayoutManager(layoutManager);
        math_units_rv.setAdapter(itemListAdapter);
        math_units_rv.setNestedScrollingEnabled(false);
    }

    /**
     * 根据当前日期查询节假日名称
     */
    private void queryHolidayByNowDate() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The query string carries the app version code and the device model; the two null casts
        // pick the get overload with no headers and no parameters.
        client.get(getContext(), "https://timecalc.example/timeCalculatorPlus/holiday/v19/queryHolidayNameByNowDate?version=" +
                AppUtils.getAppVersionCode() + "&model=" + Build.MODEL, (Header[]) null, (RequestParams) null, new JsonResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Integer code = response.getInt("code");
                    // Nothing is shown unless the code equals Constants.SUCESS_CODE and
                    // data.status is exactly "SUCCESS"; otherwise tv_holiday_name keeps its text
                    // and visibility.
                    if (code == Constants.SUCESS_CODE) {
                        JSONObject jsonObject = response.getJSONObject("data");
                        if ("SUCCESS".equals(jsonObject.getString("status"))) {
                            tv_holiday_name.setText(jsonObject.getString("name"));
                            tv_holiday_name.setVisibility(View.VISIBLE);
                        }
                        // A separate try block, so a missing isUpdateCount, which makes getString
                        // throw, does not undo the holiday name already shown.
                        try {
                            String isUpdateCount = jsonObject.getString("isUpdateCount");
                            if (StringUtils.isNotEmpty(isUpdateCount) && "true".equals(isUpdateCount)) {
                                // Bumped only for the exact string "true", at most once per call
                                // of queryHolidayByNowDate.
                                SPManager.updateUseCount("common_use_count");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // A missing code or data field ends up here, is only printed, and leaves the
                    // page unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // On failure only the base handling runs; the holiday view is not touched and no
                // retry is made.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

        });
    }

    /**
     * 获取当前日期的农历年份，获取周信息
     */
    private void queryLunarYearMonthDayAndWeek() {

        ChineseDate chinese = new ChineseDate(new Date());
        // The solar term is added in full-width brackets only when getTerm returns something
        // neither null nor empty.
        String nongli = chinese.toString() + (StringUtils.isEmpty(chinese.getTerm()) ? "" : "（" + chinese.getTerm() + "）");
        // With the default locale and the "-" later swapped for 月 and 日 appended, 05-03 is shown
        // as 05月03日, leading zeros kept.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));

        tv_time_lunar_year.setText(nongli);
        tv_time_lunar_date.setText(date.replace("-", "月") + "日");
        tv_time_week.setText(DateUtils.getWeek(new Date()));

        // Runs after the local date texts are set, so those still show when the request fails.
        queryHolidayByNowDate();
    }

}
