/*
 * Signs a user in. It checks that the agreement box is ticked and both fields are filled, then
 * posts the user name and password as JSON to the login endpoint. On a success code it stores the
 * returned profile, registers the user id as the push alias and broadcasts a login event before
 * closing. The same click handler also toggles password visibility, opens the register and
 * forgot-password screens, and opens the agreement and privacy pages in WebActivity with a title
 * and URL. Request or parse failures leave the screen open with a toast.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.bean.UserInfoBean;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.NetworkUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName LoginActivity
 * @description: 用户登录
 **/

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText user_name;//用户名输入框
    EditText user_password;//密码输入框
    ImageView iv_psw_eye;//密码眼睛button
    CheckBox login_check_box;//用户协议checkbox
    TextView forget_password,register_user,yhxy,yszc;//忘记密码、注册、用户协议、隐私政策
    Button login_fun;//登录按钮
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.user)+getString(R.string.login_text));

        ImageView iv_return = findViewById(R.id.image_return);
        iv_return.setOnClickListener(this);

        user_name = findViewById(R.id.user_name);
        user_password = findViewById(R.id.user_password);
        iv_psw_eye = findViewById(R.id.iv_psw_eye);
        login_check_box = findViewById(R.id.login_check_box);
        forget_password = findViewById(R.id.forget_password);
        register_user = findViewById(R.id.register_user);
        yhxy = findViewById(R.id.yhxy);
        yszc = findViewById(R.id.yszc);
        yhxy.setOnClickListener(this);
        yszc.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        register_user.setOnClickListener(this);
        login_fun = findViewById(R.id.login_fun);
        login_fun.setOnClickListener(this);
        iv_psw_eye.setOnClickListener(this);

        // Created once and shown only while a login request is in flight; both response paths
        // dismiss it.
        loadingDialog = new LoadingDialog(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (v.getId()){
            case R.id.image_return:
                finish();
                break;
            case R.id.iv_psw_eye:
                // The eye icon's tag tracks visibility: 1 means masked, 2 means shown. The layout
                // must give the view an initial numeric tag, since a null tag fails at toString
                // and a non-numeric one at parseInt. setTag stores an Integer, which toString
                // turns back into "1" or "2" on the next click.
                int tag = Integer.parseInt(iv_psw_eye.getTag().toString());
                if(tag == 1){
                    iv_psw_eye.setTag(2);
                    iv_psw_eye.setImageResource(R.mipmap.eyes_false_55);
                    // HideReturnsTransformationMethod shows the characters as typed;
                    // PasswordTransformationMethod in the other branch masks them again.
                    user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    iv_psw_eye.setTag(1);
                    iv_psw_eye.setImageResource(R.mipmap.eyes_true_55);
                    user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.register_user:
                // Register and forgot-password open on top of this screen without finishing it, so
                // backing out of them returns here.
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            case R.id.forget_password:
                startActivity(new Intent(this,ForgetPasswordActivity.class));
                break;
            case R.id.yhxy:
                // Both policy links reuse WebActivity and differ only in the title resource and
                // the page address passed as extras.
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title",getString(R.string.user_agreement));
                intent.putExtra("url","https://www.backend.example/timeCalApp/yhxy.html");
                startActivity(intent);
                break;
            case R.id.yszc:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title",getString(R.string.privacy_policy));
                intent.putExtra("url","https://www.backend.example/timeCalApp/yszc.html");
                startActivity(intent);
                break;
            case R.id.login_fun:
                // Consent is checked before the fields, so an unticked box blocks login even with
                // valid input. After that, an empty user name, an empty password and no network
                // each stop with a toast.
                Boolean checked = login_check_box.isChecked();
                if(!checked){
                    ToastUtil.show(this,getString(R.string.please_read_agree));
                    return;
                }
                String userName = user_name.getText().toString();
                String password = user_password.getText().toString();
                if(StringUtils.isEmpty(userName)){
                    ToastUtil.show(this,getString(R.string.please_input_num));
                    return;
                }
                if(StringUtils.isEmpty(password)){
                    ToastUtil.show(this,getString(R.string.user_password));
                    return;
                }
                boolean networkConnected = NetworkUtil.isNetworkConnected(this);
                if(!networkConnected){
                    ToastUtil.show(this,getString(R.string.check_network));
                    return;
                }
                //调用登录接口
                JSONObject object = new JSONObject();
                try {
                    object.put("userName", userName);
                    object.put("password", password);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.show();
                HttpEntity entity = JsonUtil.Json2Entity(object);
                AsyncHttpClient client = new AsyncHttpClient();
                client.post(this, "https://www.backend.example/timeCalculatorPlus/v14/login", entity, null,new JsonResponseHandler(){
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The dialog is dismissed before parsing, so it closes even if the body
                        // turns out to be malformed.
                        loadingDialog.dismiss();
                        try {
                            int code = response.getInt("code");
                            if(code == Constants.SUCESS_CODE){
                                //登录成功操作
                                JSONObject data = response.getJSONObject("data");
                                String token = data.getString("token");
                                String id = data.getString("id");
                                String userName = data.getString("userName");
                                String nickName = data.getString("nickName");
                                String emailNum = data.getString("emailNum");
                                String headImageUrl = data.getString("headImageUrl");
                                String createTime = data.getString("createTime");
                                String isVip = data.getString("isVip");
                                String memberTime = data.getString("memberTime");
                                UserInfoBean userInfoBean = new UserInfoBean();
                                userInfoBean.setToken(token);
                                userInfoBean.setId(id);
                                userInfoBean.setUserName(userName);
                                userInfoBean.setNickName(nickName);
                                userInfoBean.setEmailNum(emailNum);
                                userInfoBean.setHeadImageUrl(headImageUrl);
                                userInfoBean.setCreateTime(createTime);
                                userInfoBean.setIsVip(isVip);
                                userInfoBean.setMemberTime(memberTime);
                                // The whole profile, token included, is saved as one Gson JSON
                                // string through SPManager in store "data" under key "userinfo".
                                // Readers of that key must parse it back into UserInfoBean.
                                SPManager.save("data", "userinfo", new Gson().toJson(userInfoBean));

                                // The second argument is the request sequence number. The alias
                                // becomes the user id, tying push delivery to this account.
                                JPushInterface.setAlias(LoginActivity.this,0,id);//设别名
                                // The event is posted after the profile is saved, so subscribers
                                // that read userinfo on LOGIN find the new values.
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN));
                                ToastUtil.show(LoginActivity.this,"登录成功");
                                finish();
                            }else{
                                //登录失败，弹出提示语
                                ToastUtil.show(LoginActivity.this,response.getString("msg"));
                            }
                        }catch (Exception e){
                            // Reached when code, data, any profile field or msg is missing. The
                            // user then sees the generic login-failed toast instead of a server
                            // message.
                            e.printStackTrace();
                            ToastUtil.show(LoginActivity.this,"登录失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // For a failed request the dialog closes and the screen stays open, so the
                        // user can retry with the entered values.
                        loadingDialog.dismiss();
                        ToastUtil.show(LoginActivity.this,"登录失败");
                    }
                });
                break;
        }
    }
}
