/*
 * Shows the signed-in user's name, email and creation time from locally cached info, and lets the
 * user change the password, change the email, or permanently delete the account. Each action
 * follows the same path: the click handler checks for a stored user name or a network connection,
 * a dialog collects and validates input, then an asynchronous request is sent with the stored
 * token in a userToken header. The shared loadingDialog is shown before each request and dismissed
 * on every success and failure path. Only the email change and account deletion write back to
 * local state, and deletion also posts a logout event and opens MainActivity.
 */
package com.obtato.timecalculator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.bean.UserInfoBean;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.EmailUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.NetworkUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener handles the back arrow and all three setting rows, so onClick dispatches on the
 * view id rather than on separate listener objects.
 */
public class UserDetailInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Clickable rows that open the email dialog, the password dialog and the delete-account
     * confirmation. They are wired to this activity in onCreate.
     */
    RelativeLayout email_url_relativeLayout;
    RelativeLayout update_password_relativeLayout;
    RelativeLayout user_logoff;
    /**
     * Read-only labels filled once by initData. email_url is also rewritten after a successful
     * email change, so the screen matches the cache without reloading.
     */
    TextView user_name, email_url, user_create_time;

    /**
     * Single instance shared by all three requests. Each request shows it before sending, and each
     * callback dismisses it.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail_info);

        TextView title_value = findViewById(R.id.tv_title_value);
        title_value.setText("个人信息");
        findViewById(R.id.image_return).setOnClickListener(this);
        email_url_relativeLayout = findViewById(R.id.email_url_relativeLayout);
        update_password_relativeLayout = findViewById(R.id.update_password_relativeLayout);
        user_logoff = findViewById(R.id.user_logoff);
        user_name = findViewById(R.id.user_name);
        email_url = findViewById(R.id.email_url);
        user_create_time = findViewById(R.id.user_create_time);

        email_url_relativeLayout.setOnClickListener(this);
        update_password_relativeLayout.setOnClickListener(this);
        user_logoff.setOnClickListener(this);

        // The dialog is created before initData runs, so it already exists when any click can
        // start a request.
        loadingDialog = new LoadingDialog(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.update_password_relativeLayout:
                // Only the stored user name is checked here, to decide whether to open the dialog
                // at all. The token is checked later, when the user presses confirm.
                if (!TextUtils.isEmpty(MethodUtil.getUserName())) {
                    showUpdatePasswordDiaLog();
                } else {
                    ToastUtil.show(this, "用户信息已过期，请重新登录");
                }
                break;
            case R.id.email_url_relativeLayout:
                if (!TextUtils.isEmpty(MethodUtil.getUserName())) {
                    showUpdateEmailNumDiaLog();
                } else {
                    ToastUtil.show(this, "用户信息已过期，请重新登录");
                }
                break;
            case R.id.user_logoff:
                // Checked before the confirmation dialog opens so that no warning appears when the
                // request cannot be sent. logoffUserInfo checks again because the connection can
                // drop while the dialog is open.
                if (!NetworkUtil.isNetworkConnected(UserDetailInfoActivity.this)) {
                    ToastUtil.show(UserDetailInfoActivity.this, getString(R.string.check_network));
                    return;
                }
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("注销账号并不是退出登录，而是永久删除本账号，并将本账号下的所有数据、剩余VIP时间全部删除，请确认是否注销？");
                // logoffUserInfo only starts an asynchronous request. MainActivity, finish() and
                // the toast wait for the server to confirm the deletion.
                alertDialog.setPositiveButton("确定", (dialog, which) -> {
                    logoffUserInfo();
                });
                // The empty lambda still adds the cancel button. Pressing it only closes the
                // dialog.
                alertDialog.setNegativeButton("取消", (dialog, which) -> {
                });
                AlertDialog dialog = alertDialog.create();
                dialog.show();
                // AlertDialog creates its buttons during show(), so they can be recoloured only
                // after that call. Before it, getButton has no button to return.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                break;
            default:
                break;
        }
    }

    private void showUpdatePasswordDiaLog() {
        // The layout is inflated with a null parent because the AlertDialog supplies the container
        // through setView.
        View dialogView = LayoutInflater.from(UserDetailInfoActivity.this).inflate(R.layout.dialog_update_password, null);
        EditText user_name = dialogView.findViewById(R.id.user_name);
        // The name field is prefilled from the stored login but can still be edited. The request
        // sends whatever text the field holds when confirm is pressed.
        user_name.setText(MethodUtil.getUserName());
        EditText old_password = dialogView.findViewById(R.id.old_password);
        EditText new_password = dialogView.findViewById(R.id.new_password);
        ImageView iv_psw_eye = dialogView.findViewById(R.id.iv_psw_eye);
        ImageView again_iv_psw_eye = dialogView.findViewById(R.id.again_iv_psw_eye);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        Button btn_sure = dialogView.findViewById(R.id.btn_sure);
        android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(this);
        ab.setView(dialogView);
        android.app.AlertDialog updatePasswordDialog = ab.create();
        // The window background is made transparent so that only the inflated layout's own
        // background is visible around the dialog.
        updatePasswordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The eye icon's tag holds the state: 1 = password hidden, 2 = password shown
        iv_psw_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag must already hold an integer string when the first click happens, or
                // parseInt throws. Any value other than 1 is handled as the shown state, so it
                // switches to hidden and resets the tag to 1.
                int vis_id = Integer.parseInt(iv_psw_eye.getTag().toString());
                if (vis_id == 1) {
                    iv_psw_eye.setTag(2);
                    iv_psw_eye.setImageResource(R.mipmap.eyes_false_55);
                    old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_psw_eye.setTag(1);
                    iv_psw_eye.setImageResource(R.mipmap.eyes_true_55);
                    old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        // Same toggle as above, but for the new-password field. Each icon keeps its own tag, so
        // the two fields are shown or hidden independently.
        again_iv_psw_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vis_id = Integer.parseInt(again_iv_psw_eye.getTag().toString());
                if (vis_id == 1) {
                    again_iv_psw_eye.setTag(2);
                    again_iv_psw_eye.setImageResource(R.mipmap.eyes_false_55);
                    new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    again_iv_psw_eye.setTag(1);
                    again_iv_psw_eye.setImageResource(R.mipmap.eyes_true_55);
                    new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userToken = MethodUtil.getToken();
                // StringUtils.isEmpty treats both null and "" as missing. Either way the request
                // is refused before any validation toast.
                if (StringUtils.isEmpty(userToken)) {
                    ToastUtil.show(UserDetailInfoActivity.this, "用户信息已过期，请重新登录");
                    return;
                }
                String userNameStr = user_name.getText().toString();
                String oldPasswordStr = old_password.getText().toString();
                String newPasswordStr = new_password.getText().toString();
                // Checks run in order and only the first failure is reported. Example: with an
                // empty old password and an empty new password, only the old-password toast shows.
                // Whitespace-only input counts as non-empty and passes.
                if (StringUtils.isEmpty(userNameStr)) {
                    ToastUtil.show(UserDetailInfoActivity.this, getString(R.string.user_name));
                } else if (StringUtils.isEmpty(oldPasswordStr)) {
                    ToastUtil.show(UserDetailInfoActivity.this, "请输入原密码");
                } else if (StringUtils.isEmpty(newPasswordStr)) {
                    ToastUtil.show(UserDetailInfoActivity.this, "请输入新密码");
                } else if (oldPasswordStr.equals(newPasswordStr)) {
                    ToastUtil.show(UserDetailInfoActivity.this, "新密码不可与老密码一致");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userName", userNameStr);
                        jsonObject.put("oldPassword", oldPasswordStr);
                        jsonObject.put("password", newPasswordStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The spinner is shown only after every validation has passed, so an early
                    // toast never leaves it on screen.
                    loadingDialog.show();
                    HttpEntity entity = JsonUtil.Json2Entity(jsonObject);
                    // A new client is built for each press, so the userToken header added next
                    // applies only to this request.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("userToken", userToken);
                    client.post(UserDetailInfoActivity.this, "https://www.timecalc.example/timeCalculatorPlus/updatePassword", entity, null, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            loadingDialog.dismiss();
                            try {
                                // getInt throws when "code" is missing. The catch below then shows
                                // the generic failure toast and closes the dialog.
                                int code = response.getInt("code");
                                // A successful password change writes nothing locally. The stored
                                // token and user info stay as they were.
                                if (code == Constants.SUCESS_CODE) {
                                    ToastUtil.show(UserDetailInfoActivity.this, "修改成功");
                                    updatePasswordDialog.dismiss();
                                } else {
                                    String msg = response.getString("msg");
                                    ToastUtil.show(UserDetailInfoActivity.this, msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(UserDetailInfoActivity.this, "修改失败");
                                updatePasswordDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            loadingDialog.dismiss();
                            ToastUtil.show(UserDetailInfoActivity.this, "修改失败");
                            // A transport or HTTP failure closes the dialog, so the typed
                            // passwords are discarded.
                            updatePasswordDialog.dismiss();
                        }
                    });
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePasswordDialog.dismiss();
            }
        });
        updatePasswordDialog.show();
    }

    private void initData() {
        // Returns the locally cached user info. When it is null, the three labels keep whatever
        // text the layout gave them, and no request is made to refresh them.
        UserInfoBean userInfo = MethodUtil.getUserDetailInfo();
        if (Objects.nonNull(userInfo)) {
            user_name.setText(userInfo.getUserName());
            email_url.setText(userInfo.getEmailNum());
            user_create_time.setText(userInfo.getCreateTime());
        }
    }

    /**
     * Same structure as the password dialog, but with one password field. The server verifies that
     * password together with the new address before accepting the change.
     */
    private void showUpdateEmailNumDiaLog() {
        View dialogView = LayoutInflater.from(UserDetailInfoActivity.this).inflate(R.layout.dialog_update_email_num, null);
        EditText user_name = dialogView.findViewById(R.id.user_name);
        user_name.setText(MethodUtil.getUserName());
        EditText user_password = dialogView.findViewById(R.id.user_password);
        EditText user_email_num = dialogView.findViewById(R.id.user_email_num);
        ImageView iv_psw_eye = dialogView.findViewById(R.id.iv_psw_eye);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        Button btn_sure = dialogView.findViewById(R.id.btn_sure);
        android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(this);
        ab.setView(dialogView);
        android.app.AlertDialog verifyEmailNumDialog = ab.create();
        verifyEmailNumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        iv_psw_eye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vis_id = Integer.parseInt(iv_psw_eye.getTag().toString());
                if (vis_id == 1) {
                    iv_psw_eye.setTag(2);
                    iv_psw_eye.setImageResource(R.mipmap.eyes_false_55);
                    user_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    iv_psw_eye.setTag(1);
                    iv_psw_eye.setImageResource(R.mipmap.eyes_true_55);
                    user_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userToken = MethodUtil.getToken();
                if (StringUtils.isEmpty(userToken)) {
                    ToastUtil.show(UserDetailInfoActivity.this, "用户信息已过期，请重新登录");
                    return;
                }
                String userNameStr = user_name.getText().toString();
                String userPasswordStr = user_password.getText().toString();
                String userEmailNumStr = user_email_num.getText().toString();
                if (StringUtils.isEmpty(userNameStr)) {
                    ToastUtil.show(UserDetailInfoActivity.this, getString(R.string.user_name));
                } else if (StringUtils.isEmpty(userPasswordStr)) {
                    ToastUtil.show(UserDetailInfoActivity.this, "请输入密码");
                } else if (StringUtils.isEmpty(userEmailNumStr)) {
                    ToastUtil.show(UserDetailInfoActivity.this, "请输入邮箱");
                } else if (!EmailUtils.isValidEmail(userEmailNumStr)) {
                    ToastUtil.show(UserDetailInfoActivity.this, "请输入正确邮箱地址");
                } else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("userName", userNameStr);
                        // The current password is sent under "password" as proof of identity. The
                        // address itself is sent under "emailNum".
                        jsonObject.put("password", userPasswordStr);
                        jsonObject.put("emailNum", userEmailNumStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadingDialog.show();
                    HttpEntity entity = JsonUtil.Json2Entity(jsonObject);
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("userToken", userToken);
                    client.post(UserDetailInfoActivity.this, "https://www.timecalc.example/timeCalculatorPlus/updateEmailUrl", entity, null, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            loadingDialog.dismiss();
                            try {
                                int code = response.getInt("code");
                                if (code == Constants.SUCESS_CODE) {
                                    // The cache is updated before the label, so initData shows the
                                    // new address the next time this screen is created. Both use
                                    // the validated input string, not a value read back from the
                                    // response.
                                    MethodUtil.updateUserEmailNum(userEmailNumStr);
                                    email_url.setText(userEmailNumStr);
                                    ToastUtil.show(UserDetailInfoActivity.this, "修改成功");
                                    verifyEmailNumDialog.dismiss();
                                } else {
                                    String msg = response.getString("msg");
                                    ToastUtil.show(UserDetailInfoActivity.this, msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show(UserDetailInfoActivity.this, "修改失败");
                                verifyEmailNumDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            loadingDialog.dismiss();
                            ToastUtil.show(UserDetailInfoActivity.this, "修改失败");
                            verifyEmailNumDialog.dismiss();
                        }
                    });
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyEmailNumDialog.dismiss();
            }
        });
        verifyEmailNumDialog.show();
    }

    /**
     * Asks the server to delete the account. Local login data is cleared and the screen closes only
     * when the server answers code 200. Otherwise the loading dialog is dismissed, a failure toast
     * shows and nothing else changes.
     */
    private void logoffUserInfo() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.show(this, getString(R.string.check_network));
            return;
        }
        loadingDialog.show();
        // The token is read when the request starts. This request carries no body or query
        // parameters, only this header.
        String token = MethodUtil.getToken();
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("userToken", token);
        // Casts are needed to choose the get overload that takes a header array and request
        // params. Passing null for both sends just the URL and the header added on the client.
        client.get(this, "https://www.timecalc.example/timeCalculatorPlus/logoff", (Header[]) null, (RequestParams) null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // optInt returns 0 when "code" is missing or not a number, so a malformed response
                // takes the failure path instead of throwing.
                if (response.optInt("code") != 200) {
                    // The failure handler is reused here with a null throwable, so a server
                    // rejection dismisses the spinner and shows the same failure toast as a
                    // network error.
                    onFailure(statusCode, headers, null, response);
                    return;
                }
                // Local data is removed and the logout event is posted before MainActivity starts.
                // By the time that screen is created, the stored user info is already gone.
                deleteUserInfo();
                loadingDialog.dismiss();
                startActivity(new Intent(UserDetailInfoActivity.this, MainActivity.class));
                // finish() removes this screen from the back stack, so pressing back from
                // MainActivity does not return to a deleted account's details.
                finish();
                ToastUtil.show(UserDetailInfoActivity.this, "账号已注销");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadingDialog.dismiss();
                ToastUtil.show(UserDetailInfoActivity.this, "注销失败");
            }
        });
    }

    private void deleteUserInfo() {
        // Removes the cached login entry that initData and MethodUtil read from. After this,
        // getUserDetailInfo has nothing stored to return.
        SPManager.delete("data", "userinfo");
        // Any EventBus subscriber registered for MessageEvent.LOGOUT is told the session has
        // ended, so other screens can reset their own state.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT));
    }
}
