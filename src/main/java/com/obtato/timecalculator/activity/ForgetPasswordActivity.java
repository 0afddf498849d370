/*
 * Asks for a user name and an e-mail address, checks them, and posts both as JSON to the
 * password-reset endpoint. The server's code decides whether the screen closes or stays open
 * showing the server's message. Control runs from the submit click, through the field checks, to
 * an asynchronous post. The post's handler dismisses the loading dialog on every path before
 * reporting the outcome.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.EmailUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName ForgetPasswordActivity
 * @description: 忘记密码
 **/
public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener{
    TextView tv_title_value;
    EditText et_user_name;
    EditText et_email_num;
    Button btn_submit;
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText("忘记密码");
        et_user_name = findViewById(R.id.et_user_name);
        et_email_num = findViewById(R.id.et_email_num);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                String userName = et_user_name.getText().toString();
                String emailNum = et_email_num.getText().toString();
                // Checks stop at the first failure: empty user name, empty address, then an
                // address EmailUtils rejects. The toast for a missing name uses the user_name
                // string resource as its prompt.
                if(StringUtils.isEmpty(userName)){
                    ToastUtil.show(this,getString(R.string.user_name));
                    return;
                }
                if(StringUtils.isEmpty(emailNum)){
                    ToastUtil.show(this,"请输入邮箱地址");
                    return;
                }
                if(!EmailUtils.isValidEmail(emailNum)){
                    ToastUtil.show(this,"请输入正确邮箱地址");
                    return;
                }
                //调用重置密码接口
                JSONObject object = new JSONObject();
                try {
                    object.put("userName", userName);
                    object.put("emailNum", emailNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.show();
                HttpEntity entity = JsonUtil.Json2Entity(object);
                AsyncHttpClient client = new AsyncHttpClient();
                // No timeout is set here, so the client's default applies, unlike the three
                // seconds used for feedback.
                client.post(this, "https://www.backend.example/timeCalculatorPlus/forgetPassword", entity, null,new JsonResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // Dismissing before parsing means the dialog closes even when the body
                        // lacks code or msg.
                        loadingDialog.dismiss();
                        try {
                            // getInt throws when code is missing or not numeric, and getString
                            // throws when msg is missing. Both land in the catch and show the
                            // generic reset-failed toast.
                            int code = response.getInt("code");
                            if(code == Constants.SUCESS_CODE){
                                ToastUtil.show(ForgetPasswordActivity.this,"重置成功，请注意查收邮箱");
                                // Only a code equal to Constants.SUCESS_CODE closes the screen.
                                // Any other code keeps the entered values so the user can correct
                                // them.
                                finish();
                            }else{
                                ToastUtil.show(ForgetPasswordActivity.this,response.getString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.show(ForgetPasswordActivity.this,"重置失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // Reached when the request itself fails. No server msg is shown, and the
                        // screen stays open with the fields filled.
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(ForgetPasswordActivity.this,"重置失败");
                    }
                });
                break;
        }
    }
}
