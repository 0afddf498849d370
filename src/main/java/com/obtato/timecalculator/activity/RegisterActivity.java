/*
 * Collects a phone number, an optional email, a password and, when a MethodUtil flag is "1", an
 * SMS verification code, then posts them as JSON to register the user. onCreate binds the views,
 * decides whether the code row is visible, sets the starting password visibility and builds the
 * 60-second countdown in initView. onClick then dispatches the password toggle, the register
 * request, the code request and two agreement links. Both network requests show loadingDialog
 * before posting and dismiss it in the success and failure callbacks alike. codeCount is shared
 * between the two flows: a successful SMS send starts it, and failed sends and a successful
 * registration call onFinish directly to restore the code button.
 */
package com.obtato.timecalculator.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.EmailUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.NetworkUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    EditText user_name, user_email, user_password, verification_code;
    Button register_fun;
    /**
     * Created in initView, which onCreate calls; onDestroy cancels it, so it must exist before the
     * activity can be destroyed.
     */
    private CountDownTimer codeCount;
    TextView yhxy, yszc, get_verification_code;
    ImageView iv_psw_eye;
    CheckBox register_check_box;
    LinearLayout verification_code_linearLayout;
    /**
     * A single dialog is reused by both requests, so each request path must dismiss it in every
     * callback.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        verification_code_linearLayout = findViewById(R.id.verification_code_linearLayout);
        // Hidden by default and shown only by checkIsShowVerificationCode. This call must come
        // after the layout is found just above.
        verification_code_linearLayout.setVisibility(View.GONE);
        checkIsShowVerificationCode();

        user_name = findViewById(R.id.user_name);
        user_email = findViewById(R.id.user_email);
        user_password = findViewById(R.id.user_password);
        verification_code = findViewById(R.id.verification_code);

        iv_psw_eye = findViewById(R.id.iv_psw_eye);

        register_check_box = findViewById(R.id.register_check_box);
        register_fun = findViewById(R.id.register_fun);

        yhxy = findViewById(R.id.yhxy);
        yszc = findViewById(R.id.yszc);

        yhxy.setOnClickListener(this);
        yszc.setOnClickListener(this);

        register_fun.setOnClickListener(this);

        iv_psw_eye.setOnClickListener(this);

        get_verification_code = findViewById(R.id.get_verification_code);
        get_verification_code.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this);

        // Needs iv_psw_eye and user_password already bound, so it runs after the lookups above.
        initShowPassword();

        initView();

    }


    private void initView() {
        // Runs for 60000 ms and ticks every 1000 ms. Each tick shows the whole seconds left by
        // integer division, for example 45300 ms shows "45s".
        codeCount = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_verification_code.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that a successful send disabled and restores its idle
                // text; the request callbacks also call this directly as a reset.
                get_verification_code.setEnabled(true);
                get_verification_code.setText("获取验证码");
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to the button of a destroyed activity.
        codeCount.cancel();
    }


    /**
     * 初始化密码是否显示
     */
    private void initShowPassword() {
        // Tag 2 pairs with HideReturnsTransformationMethod, so the password starts as plain text.
        // onClick reads this tag to decide which way to toggle.
        iv_psw_eye.setTag(2);
        iv_psw_eye.setImageResource(R.mipmap.eyes_false_55);
        user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * 检测是否显示验证码
     */
    private void checkIsShowVerificationCode() {
        String isShowVerificationCode = MethodUtil.getIsShowVerificationCode();
        // Only the exact string "1" shows the code row; null, empty or any other value leave it
        // hidden.
        if (StringUtils.isNotEmpty(isShowVerificationCode) && "1".equals(isShowVerificationCode)) {
            verification_code_linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_psw_eye:
                // The tag is always an Integer set by this class, read back through its string
                // form.
                int tag = Integer.parseInt(iv_psw_eye.getTag().toString());

                // Tag 1 (masked) switches to 2 (plain text); any other value switches to 1
                // (masked).
                if (tag == 1) {
                    iv_psw_eye.setTag(2);
                    iv_psw_eye.setImageResource(R.mipmap.eyes_false_55);
                    user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_psw_eye.setTag(1);
                    iv_psw_eye.setImageResource(R.mipmap.eyes_true_55);
                    user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                break;
            case R.id.register_fun:
                Boolean checked = register_check_box.isChecked();
                // The agreement box is checked before any field, so an unchecked box stops
                // registration even when all fields are filled.
                if (!checked) {
                    ToastUtil.show(this, getString(R.string.please_read_agree));
                    return;
                }

                String name = user_name.getText().toString();
                String email = user_email.getText().toString();
                String password = user_password.getText().toString();
                String verify_code = verification_code.getText().toString();

                if (StringUtils.isEmpty(name)) {
                    ToastUtil.show(this, getString(R.string.please_input_phone_num));
                    return;
                }

                //正则匹配手机号
                String regex = "^[1][0-9][0-9]{9}$";
                // The pattern accepts exactly 11 digits starting with 1. Ten digits, or an
                // 11-digit string that begins with 2, fails.
                boolean isPhoneNum = Pattern.matches(regex, name);
                if (!isPhoneNum) {
                    ToastUtil.show(this, getString(R.string.please_input_correct_phone_num));
                    return;
                }

                if (StringUtils.isEmpty(password)) {
                    ToastUtil.show(this, getString(R.string.user_password));
                    return;
                }
                // Email is optional: an empty email skips validation and is sent as an empty
                // string.
                if (StringUtils.isNotEmpty(email)) {
                    if (!EmailUtils.isValidEmail(email)) {
                        ToastUtil.show(this, getString(R.string.please_input_right_email_num));
                        return;
                    }
                }

                if (!NetworkUtil.isNetworkConnected(this)) {
                    ToastUtil.show(this, getString(R.string.check_network));
                    return;
                }

                // The flag is read again at click time, so whether a code is required follows its
                // current value rather than the value from onCreate.
                String isShowVerificationCode = MethodUtil.getIsShowVerificationCode();
                if (StringUtils.isNotEmpty(isShowVerificationCode) && "1".equals(isShowVerificationCode)) {
                    // An entered code is sent even when the flag is off; it just is not required
                    // then.
                    if (StringUtils.isEmpty(verify_code)) {

                        ToastUtil.show(this, getString(R.string.please_input_verification_code));
                        return;
                    }
                }


                JSONObject registerJson = new JSONObject();
                try {

                    String androidID = DeviceUtils.getAndroidID();
                    registerJson.put("emailNum", email);
                    registerJson.put("userName", name);
                    // A missing Android ID is sent as an empty string so the key is always
                    // present. A JSONException is only printed, and the request still goes out.
                    registerJson.put("deviceId", StringUtils.isNotEmpty(androidID) ? androidID : "");
                    registerJson.put("password", password);
                    registerJson.put("brand", android.os.Build.BRAND);
                    registerJson.put("model", android.os.Build.MODEL);
                    registerJson.put("manufacturer", android.os.Build.MANUFACTURER);
                    registerJson.put("verificationCode", verify_code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loadingDialog.show();

                // The JSON body is wrapped as an HTTP entity and posted asynchronously; the
                // callbacks run once the response or error arrives.
                HttpEntity entity = JsonUtil.Json2Entity(registerJson);
                AsyncHttpClient client = new AsyncHttpClient();
                String registerUrl = "https://www.timecalc.example/timeCalculatorPlus/v5/register";

                client.post(this, registerUrl, entity, null, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        loadingDialog.dismiss();
                        try {

                            int code = response.getInt("code");
                            // Only Constants.SUCESS_CODE counts as success. Any other code shows
                            // the server's msg text.
                            if (code == Constants.SUCESS_CODE) {
                                // Calling onFinish directly restores the code button's enabled
                                // idle state before the activity closes.
                                codeCount.onFinish();
                                ToastUtil.show(RegisterActivity.this, "注册成功，即将跳转至登录页");
                                finish();
                            } else {
                                String msg = response.getString("msg");
                                ToastUtil.show(RegisterActivity.this, msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(RegisterActivity.this, "注册失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(RegisterActivity.this, "注册失败");
                    }
                });


                break;
            case R.id.get_verification_code:

                // The code request applies the same empty and 11-digit checks to the phone number
                // as registration does.
                String userName = user_name.getText().toString();

                if (StringUtils.isEmpty(userName)) {
                    ToastUtil.show(this, getString(R.string.please_input_phone_num));
                    return;
                }

                //正则匹配手机号
                String regexVerificationCode = "^[1][0-9][0-9]{9}$";
                boolean verificationCodeFlag = Pattern.matches(regexVerificationCode, userName);
                if (!verificationCodeFlag) {

                    ToastUtil.show(this, getString(R.string.please_input_correct_phone_num));
                    return;
                }

                if (!NetworkUtil.isNetworkConnected(this)) {
                    ToastUtil.show(this, getString(R.string.check_network));
                    return;
                }

                JSONObject codeJson = new JSONObject();
                try {
                    codeJson.put("userName", userName);
                    codeJson.put("brand", Build.BRAND);
                    // The body carries the phone number, the device brand and the app version
                    // code.
                    codeJson.put("useVersionCode", AppUtils.getAppVersionCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loadingDialog.show();

                HttpEntity codeRequestEntity = JsonUtil.Json2Entity(codeJson);
                AsyncHttpClient codeClient = new AsyncHttpClient();

                String codeUrl = "https://www.timecalc.example/timeCalculatorPlus/send/registerCode";

                codeClient.post(this, codeUrl, codeRequestEntity, null, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        loadingDialog.dismiss();
                        try {

                            int code = response.getInt("code");
                            if (code == Constants.SUCESS_CODE) {

                                ToastUtil.show(RegisterActivity.this, "短信发送成功");
                                // Disabled until the countdown's onFinish re-enables it, which
                                // limits code requests to one per 60 seconds after a successful
                                // send.
                                get_verification_code.setEnabled(false);
                                codeCount.start();

                            } else {
                                String msg = response.getString("msg");
                                ToastUtil.show(RegisterActivity.this, msg);
                                // On a rejected or failed send, onFinish is called so the button
                                // stays usable without waiting for a countdown.
                                codeCount.onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(RegisterActivity.this, "短信发送失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(RegisterActivity.this, "短信发送失败");
                        codeCount.onFinish();
                    }
                });


                break;
            case R.id.yhxy:
                // Both agreement links open WebActivity with a title and a url extra, which it is
                // expected to read.
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", getString(R.string.user_agreement))
                        .putExtra("url", "https://www.timecalc.example/timeCalApp/yhxy.html"));
                break;
            case R.id.yszc:
                startActivity(new Intent(this, WebActivity.class)
                        .putExtra("title", getString(R.string.privacy_policy))
                        .putExtra("url", "https://www.timecalc.example/timeCalApp/yszc.html"));
                break;
        }
    }
}
