/*
 * Fetches the logged-in user's diary entries from the server once, when the screen is created, and
 * shows them in a vertical RecyclerView. Without a stored token, no request is made and the
 * empty-state panel is shown. With one, a JSON POST carries the token in a userToken header, and
 * the success callback either fills the list or shows the same panel when the result is empty.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.DiaryListAdapter;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.DiaryBean;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日记列表
 */
public class DiaryListActivity extends AppCompatActivity {
    LoadingDialog loadingDialog;
    LinearLayout no_content_id;
    RecyclerView date_rv;
    /**
     * Replaced by the list parsed from the response rather than appended to.
     */
    List<DiaryBean> datasDiary = new ArrayList<>();
    DiaryListAdapter diaryListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_list);

        no_content_id = findViewById(R.id.no_content_id);
        date_rv = findViewById(R.id.date_rv);
        loadingDialog = new LoadingDialog(DiaryListActivity.this);
        // Without a layout manager the RecyclerView shows no rows; a vertical linear one gives a
        // single column.
        date_rv.setLayoutManager(new LinearLayoutManager(this));

        queryDiaryListData();// 查询日记列表
    }

    /**
     * 查询已添加的日记列表
     */
    private void queryDiaryListData() {
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)) {// 判断当前是否已登录
            JSONObject jsonObject = new JSONObject();
            try {
                // The body carries only a fixed nickName field of 1; the token header is the only
                // per-user value sent.
                jsonObject.put("nickName", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shown before the request and dismissed at the start of both callbacks, before the
            // response is parsed.
            loadingDialog.show();
            HttpEntity httpEntity = JsonUtil.Json2Entity(jsonObject);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", token);
            client.post(this, "https://api.timecalc.example/timeCalculatorPlus/query/diary", httpEntity, null, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            JSONArray data = response.getJSONArray("data");
                            // Parsing is left to MethodUtil; a JSONException from getJSONArray
                            // when data is missing lands in the catch below.
                            datasDiary = MethodUtil.getDatasDiaryList(data, false);
                            // A new adapter is built for each successful non-empty result; an
                            // empty result keeps any existing adapter and only shows the empty
                            // panel.
                            if (datasDiary.size() > 0) {
                                no_content_id.setVisibility(View.GONE);
                                diaryListAdapter = new DiaryListAdapter(DiaryListActivity.this, datasDiary);
                                date_rv.setAdapter(diaryListAdapter);
                                diaryListAdapter.notifyDataSetChanged();
                            } else {
                                no_content_id.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a non-success code, the server's msg is shown and the empty-state
                            // panel is left as it was.
                            String msg = response.getString("msg");
                            ToastUtil.show(DiaryListActivity.this, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(DiaryListActivity.this, getString(R.string.query) + getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadingDialog.dismiss();
                    // Network or HTTP failures give only a generic query-error toast; the list and
                    // the empty panel are not touched.
                    ToastUtil.show(DiaryListActivity.this, getString(R.string.query) + getString(R.string.error));
                }
            });
        } else {
            // When not logged in there is no request, only the empty-state panel.
            no_content_id.setVisibility(View.VISIBLE);// 显示无内容
        }
    }
}
