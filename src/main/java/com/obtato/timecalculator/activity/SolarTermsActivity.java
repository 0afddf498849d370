/*
 * Lets the user pick a year between 1901 and 2099 and lists that year's solar terms fetched from
 * the server. The year field is shared state: onCreate seeds it from SPManager, the picker
 * callback overwrites it and saves it back, and each change leads to querySolarTermsList. That
 * method shows the loading dialog, requests the year, and on success replaces the RecyclerView
 * adapter with one built from the parsed data. A failure or a non-success code leaves the previous
 * list in place and shows a toast instead.
 */
package com.obtato.timecalculator.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.SolarTermsAdapter;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.SolarTermsBean;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 二十四节气：按所选年份从服务器查询该年的节气
 */
public class SolarTermsActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout choose_year;
    TextView input_choose_year;
    RecyclerView solar_terms_data_list;
    TimePickerView pvYear;
    LoadingDialog loadingDialog;
    /**
     * The year both shown and queried; initYearPicker reads it for the picker's starting position
     * and querySolarTermsList reads it for the request, so it must be set before either runs.
     */
    int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solar_terms);
        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.solar_terms));
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);

        choose_year = findViewById(R.id.choose_year);
        choose_year.setOnClickListener(this);
        input_choose_year = findViewById(R.id.input_choose_year);
        solar_terms_data_list = findViewById(R.id.solar_terms_data_list);
        solar_terms_data_list.setLayoutManager(new LinearLayoutManager(this));
        loadingDialog = new LoadingDialog(this);

        // 上次选择的年份，未选择过则为今年
        year = SPManager.getYear();
        // The picker is built after year is loaded because it takes its initial selection from
        // year at build time; swapping these lines would give it a date built from year's default
        // of 0.
        initYearPicker();
        querySolarTermsList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.choose_year:
                pvYear.show();
                break;
        }
    }

    /**
     * 年份选择器
     */
    private void initYearPicker() {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(Calendar.YEAR, year);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so (1901, 0, 1) is 1 January 1901 and (2099, 11, 31) is
        // 31 December 2099, the span the picker allows.
        startDate.set(1901, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2099, 11, 31);
        pvYear = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Only the year of the chosen Date is kept. Choosing 2024 sets year to 2024, saves
                // it under SPManager.YEAR in the CALCULATE store so the next visit opens on it,
                // then reloads the list.
                year = calendar.get(Calendar.YEAR);
                SPManager.save(SPManager.CALCULATE, SPManager.YEAR, year);
                querySolarTermsList();
            }
        })
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("年", "", "", "", "", "")
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .setTitleText("年份选择")
                .build();
    }

    /**
     * 接口查询所选年份的节气，data 中每个键对应一个季节的六个节气
     */
    private void querySolarTermsList() {
        input_choose_year.setText(year + "年");
        loadingDialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(this, Constants.ONLINE_SOLARTERMS_QUERYSOLARTERMSBYYEAR + "?year=" + year, (Header[]) null, (RequestParams) null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // The dialog is dismissed before parsing, so a parse exception still closes it.
                loadingDialog.dismiss();
                try {
                    int code = response.getInt("code");
                    if (code == Constants.SUCESS_CODE) {
                        List<SolarTermsBean> solarTermsBeanList = MethodUtil.getDatasSolarTermsList(response.getJSONObject("data"));
                        solar_terms_data_list.setAdapter(new SolarTermsAdapter(SolarTermsActivity.this, solarTermsBeanList));
                    } else {
                        ToastUtil.show(SolarTermsActivity.this, response.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(SolarTermsActivity.this, getString(R.string.query) + getString(R.string.error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadingDialog.dismiss();
                ToastUtil.show(SolarTermsActivity.this, getString(R.string.query) + getString(R.string.error));
            }
        });
    }
}
