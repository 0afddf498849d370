/*
 * Collects a feedback message and a contact string, checks them and the network, then posts them
 * as JSON to the feedback endpoint while a loading dialog is shown. The click handler drives
 * everything. It checks the fields in order and builds the request body. The response handler then
 * dismisses the dialog, shows a result toast and closes the screen half a second later, whether
 * the submission succeeded or failed. The two input fields and the dialog are set up in onCreate
 * and must exist before any click arrives.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.hutool.crypto.SecureUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.NetworkUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName FeedbackActivity
 * @description: 意见反馈
 **/
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_feedback_value;
    private EditText et_contact_information;
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.feedback));

        et_feedback_value = findViewById(R.id.et_feedback_value);
        et_contact_information = findViewById(R.id.et_contact_information);

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.image_return).setOnClickListener(this);

        // One dialog is created per screen and reused by every submit; both response paths dismiss
        // it.
        loadingDialog = new LoadingDialog(this);

    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the submit button are registered with this listener in onCreate,
        // so any other id falls through with no action.
        switch (v.getId()){
            case R.id.image_return:
                finish();
                break;
            case R.id.btn_submit:
                String feedbackValue = et_feedback_value.getText().toString();
                String contactInformation = et_contact_information.getText().toString();
                // Checks run in order and stop at the first miss: empty feedback, then empty
                // contact, then no network. Each shows a toast and sends nothing. isEmpty treats
                // only null or zero-length text as empty, so input of only spaces passes.
                if(StringUtils.isEmpty(feedbackValue)){
                    ToastUtil.show(this,getString(R.string.please_enter_your_suggestion));
                    return;
                }
                if(StringUtils.isEmpty(contactInformation)){
                    ToastUtil.show(this,getString(R.string.please_enter_your_phone_number));
                    return;
                }
                boolean networkConnected = NetworkUtil.isNetworkConnected(this);
                if(!networkConnected){
                    ToastUtil.show(this,getString(R.string.check_network));
                    return;
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("feedbackValue",feedbackValue);
                    object.put("contactInformation",contactInformation);
                    object.put("systemType","0");//0安卓
                    // The phone field carries the MD5 hex digest of the feedback text with fixed
                    // strings joined before and after it, so the server can recompute it from
                    // feedbackValue. For feedback "hi" the hashed input is the word online, then
                    // hi, then 1_tools, with no separators.
                    object.put("phone",SecureUtil.md5("online" + feedbackValue + "1_tools"));//md5(online + feedbackValue + 1_tools)
                } catch (JSONException e) {
                    // A failed put is only logged, so the request is still sent with whatever keys
                    // were added before the failure.
                    e.printStackTrace();
                }
                loadingDialog.show();
                HttpEntity entity = JsonUtil.Json2Entity(object);
                AsyncHttpClient client = new AsyncHttpClient();
                // The timeout is in milliseconds, so a server that needs more than three seconds
                // ends in onFailure.
                client.setTimeout(3000);
                client.post(this, "https://www.backend.example/current/insertFeedBack", entity, null,new JsonResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The body's "code" must be 200; the server's own errors come with HTTP 200.
                        if (response.optInt("code") != 200) {
                            // Routing through onFailure with a null throwable reuses its dismiss,
                            // toast and delayed finish. A business error therefore looks the same
                            // to the user as a network error.
                            onFailure(statusCode, headers, null, response);
                            return;
                        }
                        loadingDialog.dismiss();
                        ToastUtil.show(FeedbackActivity.this,"提交成功");
                        // The 500 ms delay lets the success toast appear before the screen closes.
                        // The Handler binds to the looper of the thread running this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },500);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(FeedbackActivity.this,"提交失败");
                        // Failure also closes the screen after the same delay, so typed feedback
                        // is not kept for a retry.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },500);
                    }
                });
                break;
        }
    }
}
