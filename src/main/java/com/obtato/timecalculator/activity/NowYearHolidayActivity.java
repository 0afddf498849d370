/*
 * Shows this year's public holidays in a list. The title is built from the current year, and a
 * back button closes the screen. On create it fetches the holiday list from the server once, under
 * a loading dialog. It turns the returned JSON array into HolidayBean items through MethodUtil and
 * binds them to the RecyclerView through a HolidayAdapter. Server error codes, parse errors and
 * network failures each end in a toast.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.HolidayAdapter;
import com.obtato.timecalculator.bean.HolidayBean;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class NowYearHolidayActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView date_rv;
    /**
     * Replaced wholesale by the parsed list on each successful query, not appended to.
     */
    List<HolidayBean> holidayBeanList = new ArrayList<>();
    HolidayAdapter holidayAdapter;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_year_holiday);
        ((TextView) findViewById(R.id.tv_title_value)).setText(DateUtils.getNowYear()+ "年节假日");
        findViewById(R.id.image_return).setOnClickListener(this);
        date_rv = findViewById(R.id.date_rv);
        loadingDialog = new LoadingDialog(this);
        queryHolidayListData();
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_return) {
            this.finish();
        }
    }
    /**
     * 接口查询节假日
     */
    private void queryHolidayListData () {
        // The dialog is closed in both callbacks, on success before parsing so a parse error
        // cannot leave it open.
        loadingDialog.show();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // Sends no headers and no parameters, so the holiday list is fetched without the user's
        // token.
        asyncHttpClient.get(this, "https://api.timecalc.example/online/query/holidayList", (Header[]) null, (RequestParams) null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadingDialog.dismiss();
                try {
                    int code = response.getInt("code");
                    if (code == Constants.SUCESS_CODE) {
                        JSONObject data = response.getJSONObject("data");
                        JSONArray holidayList = data.getJSONArray("holidayList");
                        holidayBeanList = MethodUtil.getHolidayList(holidayList);
                        // An empty or null list leaves the RecyclerView without an adapter, so the
                        // screen stays blank with no message.
                        if (!CollectionUtils.isEmpty(holidayBeanList)) {
                            holidayAdapter = new HolidayAdapter(NowYearHolidayActivity.this, holidayBeanList);
                            date_rv.setAdapter(holidayAdapter);
                            holidayAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.show(NowYearHolidayActivity.this, response.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error toast joins the query and error strings, the same text shown on
                    // network failure below.
                    ToastUtil.show(NowYearHolidayActivity.this, getString(R.string.query) + getString(R.string.error));
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadingDialog.dismiss();
                ToastUtil.show(NowYearHolidayActivity.this, getString(R.string.query) + getString(R.string.error));
            }
        });
    }


}
