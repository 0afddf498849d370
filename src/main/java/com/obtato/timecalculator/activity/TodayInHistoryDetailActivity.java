/*
 * Shows the detail text of one history event, chosen by the "id" string extra in the starting
 * intent. onCreate sets a fixed title, makes the back image call finish through onClick, creates
 * the loading dialog and starts the request. The request puts the id into the URL's query string.
 * On success the event's detailInfo is written into the text view; on a non-success code, a parse
 * error or a failed request a toast is shown instead.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.TodayInHistoryBean;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.Objects;

import org.json.JSONObject;

/**
 * 历史上的今天详情
 */
public class TodayInHistoryDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receives the detail text; it keeps whatever the layout gives it until a successful response
     * with a non-null bean arrives.
     */
    TextView today_in_history_tv;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);

        setContentView(R.layout.activity_today_in_history_detail);
        TextView titleTv = findViewById(R.id.tv_title_value);
        titleTv.setText(getString(R.string.detail_info));

        ImageView return_iv = findViewById(R.id.image_return);
        return_iv.setOnClickListener(this);
        today_in_history_tv = findViewById(R.id.today_in_history_tv);
        // Created before queryTodayInHistoryDetail runs, because that method shows the dialog straight
        // away.
        loadingDialog = new LoadingDialog(this);

        queryTodayInHistoryDetail();
    }

    @Override
    public void onClick(View v){
        if(v.getId() == R.id.image_return){
            finish();
        }
    }


    /**
     * The outer try covers only exceptions raised while reading the extra and sending the request;
     * errors inside the handlers are caught by their own try blocks.
     */
    private void queryTodayInHistoryDetail(){
        try{
            // If the intent has no "id" extra this is null, and string concatenation then puts the
            // literal text "null" into the URL; the value is appended as it stands.
            String id = getIntent().getStringExtra("id");
            loadingDialog.show();
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.get(TodayInHistoryDetailActivity.this, "https://api.example/timeCalculatorPlus/queryTodayInHistory/detail?id=" + id, (Header[]) null, (RequestParams) null, new JsonResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response){
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try{
                        // A missing "code" field makes getInt throw, which is caught below and
                        // shown as the generic query-error toast.
                        if(response.getInt("code") == Constants.SUCESS_CODE){
                            TodayInHistoryBean todayInHistoryBean = MethodUtil.getTodayInHistory(response.getJSONObject("data"));
                            // A null bean leaves the text view as it was and shows no message.
                            if(Objects.nonNull(todayInHistoryBean)){
                                // The four tab characters indent the first line of the detail
                                // text.
                                today_in_history_tv.setText("\t\t\t\t" + todayInHistoryBean.getDetailInfo());
                            }
                        }else{
                            ToastUtil.show(TodayInHistoryDetailActivity.this, response.getString("msg"));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        ToastUtil.show(TodayInHistoryDetailActivity.this, getString(R.string.query) + getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse){
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // Dismissed here as well as in onSuccess, so the dialog closes on every
                    // outcome the client reports.
                    loadingDialog.dismiss();
                    ToastUtil.show(TodayInHistoryDetailActivity.this, getString(R.string.query) + getString(R.string.error));
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
