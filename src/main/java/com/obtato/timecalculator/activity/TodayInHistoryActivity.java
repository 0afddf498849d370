/*
 * Shows a list of events that happened on today's month and day, loaded from a server. onCreate
 * sets a title built from DateUtils.getNowTimeMd, makes the back image call finish through
 * onClick, and starts the request. Both async handlers dismiss the loading dialog first. On
 * success the RecyclerView is filled through a new adapter; otherwise a toast shows either the
 * server's msg or a generic query-error text.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.TodayInHistoryAdapter;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.TodayInHistoryBean;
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

/**
 * 历史上的今天
 */
public class TodayInHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView date_rv;
    /**
     * Starts empty and is replaced outright by the parsed result on success, so the adapter holds
     * whichever list object the parse returns.
     */
    List<TodayInHistoryBean> todayInHistoryBeans = new ArrayList<>();
    TodayInHistoryAdapter todayInHistoryAdapter;
    LoadingDialog loadingDialog;


    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_today_in_history);

        TextView titleTv = findViewById(R.id.tv_title_value);
        // For example, with a month-day value "X" the title reads "历史上的 X 发生了", with the spaces
        // kept around the date.
        titleTv.setText( "历史上的 " + DateUtils.getNowTimeMd() + " 发生了" );

        ImageView return_iv = findViewById(R.id.image_return);
        return_iv.setOnClickListener(this);

        // Created before queryTodayInHistoryList runs, because that method shows the dialog at once.
        loadingDialog = new LoadingDialog(TodayInHistoryActivity.this);

        date_rv = findViewById(R.id.date_rv);
        queryTodayInHistoryList();
    }

    @Override
    public void onClick(View v){
        if(v.getId() == R.id.image_return){
            finish();
        }
    }

    /**
     * Loads today's events from the server into the list. The dialog stays up until one of the
     * handlers below dismisses it.
     */
    private void queryTodayInHistoryList(){
        // Each handler below dismisses the dialog before doing anything else, so it closes whether
        // the request fails, the server reports an error code, or parsing throws.
        loadingDialog.show();
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // No headers or parameters are sent; the casts on the two nulls pick the get overload
        // taking Header[] and RequestParams.
        asyncHttpClient.get(TodayInHistoryActivity.this, "https://api.example/timeCalculatorPlus/queryTodayInHistory", (Header[]) null, (RequestParams) null, new JsonResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response){
                super.onSuccess(statusCode, headers, response);
                loadingDialog.dismiss();
                try{
                    // getInt throws when "code" is missing, which lands in the catch below; any
                    // code other than Constants.SUCESS_CODE shows the server's "msg" text instead.
                    if(response.getInt("code") == Constants.SUCESS_CODE){
                        JSONArray data = response.getJSONArray("data");
                        todayInHistoryBeans = MethodUtil.getTodayInHistoryList(data);
                        // CollectionUtils.isEmpty is true for both null and an empty list, so in
                        // either case no adapter is set and the screen stays blank without any
                        // toast.
                        if(!CollectionUtils.isEmpty(todayInHistoryBeans)){
                            todayInHistoryAdapter = new TodayInHistoryAdapter(TodayInHistoryActivity.this, todayInHistoryBeans);
                            date_rv.setAdapter(todayInHistoryAdapter);
                            todayInHistoryAdapter.notifyDataSetChanged();
                        }
                    }else{
                        ToastUtil.show(TodayInHistoryActivity.this, response.getString("msg"));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    ToastUtil.show(TodayInHistoryActivity.this, getString(R.string.query) + getString(R.string.error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse){
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadingDialog.dismiss();
                ToastUtil.show(TodayInHistoryActivity.this, getString(R.string.query) + getString(R.string.error));
            }
        });
    }

}
