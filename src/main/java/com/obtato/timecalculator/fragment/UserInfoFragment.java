/*
 * Runs the profile tab. It shows a header that switches between logged-in and logged-out states,
 * four item counts, and menu rows that open other screens or dialogs. initViews binds the views,
 * fills the header from the locally stored user record, and then fetches the counts from the
 * server when a user name is stored. initListeners wires the rows to onClick, and logout clears
 * the stored record, resets the screen and posts LOGOUT. onEvent handles LOGOUT, BUY_MEMBER and
 * LOGIN events, so the tab follows changes made on other screens.
 */
package com.obtato.timecalculator.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.activity.AboutUsActivity;
import com.obtato.timecalculator.activity.BuyMemberActivity;
import com.obtato.timecalculator.activity.CommonSetActivity;
import com.obtato.timecalculator.activity.FeedbackActivity;
import com.obtato.timecalculator.activity.LoginActivity;
import com.obtato.timecalculator.activity.UserDetailInfoActivity;
import com.obtato.timecalculator.base.BaseFragment;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.bean.UserInfoBean;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.CopyUtil;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.NetworkUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These view references stay null until initViews runs. onClick, onEvent, the logout path and
     * the network callback all read them.
     */
    RelativeLayout login_relativeLayout;
    RelativeLayout feedback_relativeLayout;
    RelativeLayout online_service_relative;
    RelativeLayout logout_relativeLayout;
    RelativeLayout open_member_relative;
    RelativeLayout about_us_relativeLayout;
    RelativeLayout common_set_relativeLayout;
    TextView to_login;
    ImageView to_user_detail_image;
    TextView user_info;
    TextView to_login_detail;
    TextView user_member_time;
    TextView tv_commemoration_count;
    TextView tv_countdown_count;
    TextView tv_diary_count;
    TextView tv_time_capsule_count;
    /**
     * Shown when setCount starts a request and dismissed in both its success and failure
     * callbacks.
     */
    LoadingDialog loadingDialog;

    @Override
    public int setView() {
        return R.layout.fragment_user_info;
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initViews(View view) {
        login_relativeLayout = view.findViewById(R.id.login_relativeLayout);
        user_info = view.findViewById(R.id.user_info);
        user_member_time = view.findViewById(R.id.user_member_time);
        to_login = view.findViewById(R.id.to_login);
        to_user_detail_image = view.findViewById(R.id.to_user_detail_image);
        to_login_detail = view.findViewById(R.id.to_login_detail);
        feedback_relativeLayout = view.findViewById(R.id.feedback_relativeLayout);
        online_service_relative = view.findViewById(R.id.online_service_relative);
        logout_relativeLayout = view.findViewById(R.id.logout_relativeLayout);
        open_member_relative = view.findViewById(R.id.open_member_relative);
        about_us_relativeLayout = view.findViewById(R.id.about_us_relativeLayout);
        common_set_relativeLayout = view.findViewById(R.id.common_set_relativeLayout);
        tv_commemoration_count = view.findViewById(R.id.tv_commemoration_count);
        tv_countdown_count = view.findViewById(R.id.tv_countdown_count);
        tv_diary_count = view.findViewById(R.id.tv_diary_count);
        tv_time_capsule_count = view.findViewById(R.id.tv_time_capsule_count);
        // Created before setCount below, because setCount may show it at once.
        loadingDialog = new LoadingDialog(getActivity());
        // The header is set before the counts, here and again on each LOGIN event.
        initUserInfo();
        //设置数量
        setCount();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        login_relativeLayout.setOnClickListener(this);
        feedback_relativeLayout.setOnClickListener(this);
        online_service_relative.setOnClickListener(this);
        logout_relativeLayout.setOnClickListener(this);
        open_member_relative.setOnClickListener(this);
        about_us_relativeLayout.setOnClickListener(this);
        common_set_relativeLayout.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. Only the seven rows registered in initListeners are routed here, so a
     * row not registered there never reaches this switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_relativeLayout:
                //跳转到个人信息页面
                if (MethodUtil.checkIsLogin()) {
                    startActivity(new Intent(getActivity(), UserDetailInfoActivity.class));
                } else {
                    //跳转到登录页面
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.feedback_relativeLayout:
                //跳转到意见反馈界面
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.online_service_relative:
                //弹出对话框
                showOnlineService();
                break;
            case R.id.logout_relativeLayout:
                //退出登录,需要联网
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    ToastUtil.show(getActivity(), getString(R.string.check_network));
                    // Returning here skips the whole logout, so the stored record and the header
                    // stay as they were while offline.
                    return;
                }
                // The toast follows unconditionally once deleteUserInfo returns; nothing here
                // checks whether the delete took effect.
                logoutUserInfo();
                ToastUtil.show(getActivity(), "已退出登录");
                break;
            case R.id.open_member_relative:
                startActivity(new Intent(getActivity(), BuyMemberActivity.class));
                break;
            case R.id.about_us_relativeLayout:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.common_set_relativeLayout:
                startActivity(new Intent(getActivity(), CommonSetActivity.class));
                break;
        }
    }

    /**
     * A non-null stored record counts as logged in. Both branches set the same six views, so the
     * header never shows a mix of the two states. Example: with a stored record, the name and
     * member time are shown and the login prompts are hidden.
     */
    private void initUserInfo() {
        //本地读取用户信息
        UserInfoBean userInfoBean = MethodUtil.getUserInfoBean();
        if (Objects.nonNull(userInfoBean)) {
            user_info.setText(userInfoBean.getUserName());
            user_info.setVisibility(View.VISIBLE);
            user_member_time.setText(userInfoBean.getMemberTime());
            user_member_time.setVisibility(View.VISIBLE);
            to_login.setVisibility(View.GONE);
            to_login_detail.setVisibility(View.GONE);
            logout_relativeLayout.setVisibility(View.VISIBLE);
            to_user_detail_image.setVisibility(View.VISIBLE);
        } else {
            user_info.setVisibility(View.GONE);
            user_member_time.setVisibility(View.GONE);
            to_login.setVisibility(View.VISIBLE);
            to_login_detail.setVisibility(View.VISIBLE);
            logout_relativeLayout.setVisibility(View.GONE);
            to_user_detail_image.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates entirely to deleteUserInfo.
     */
    private void logoutUserInfo() {
        deleteUserInfo();

    }

    /**
     * Deletes the userinfo key from the data store. It then applies exactly the same six
     * visibility changes and four zero counts as the LOGOUT branch of onEvent.
     */
    private void deleteUserInfo() {
        //删除用户信息
        SPManager.delete("data", "userinfo");
        //更新TextView
        user_info.setVisibility(View.GONE);
        user_member_time.setVisibility(View.GONE);
        to_login.setVisibility(View.VISIBLE);
        to_login_detail.setVisibility(View.VISIBLE);
        logout_relativeLayout.setVisibility(View.GONE);
        to_user_detail_image.setVisibility(View.GONE);
        //更新全部数量
        tv_commemoration_count.setText("0");
        tv_countdown_count.setText("0");
        tv_diary_count.setText("0");
        tv_time_capsule_count.setText("0");
        // Posted last, after the delete call, so any handler that reads the stored record runs
        // after the record is removed.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT));
    }

    /**
     * Queries only when a stored user name is non-empty; otherwise the count views keep their
     * current text. The stored token goes in a userToken header. The four counts are written only
     * when both the outer code and the code nested in data equal Constants.SUCESS_CODE.
     */
    private void setCount() {
        if (!TextUtils.isEmpty(MethodUtil.getUserName())) {
            //联网查询各个页面的数量
            loadingDialog.show();
            String token = MethodUtil.getToken();
            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.addHeader("userToken", token);
            // The handler runs later, after the request returns, so setCount returns before any
            // count is updated. Both callbacks dismiss the dialog shown above.
            asyncHttpClient.get(getContext(), "https://api.app-backend.example/timeCalculatorPlus/queryCommemorationAndCountDownAndDiaryCount", (Header[]) null, (RequestParams) null, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        // When the outer code fails, the server's msg is shown as a toast. When
                        // the inner code fails, nothing is shown and the counts stay unchanged.
                        if (code == Constants.SUCESS_CODE) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            int innerCode = jsonObject.getInt("code");
                            if (innerCode == Constants.SUCESS_CODE) {
                                // All four getLong reads come before any setText, so a missing or
                                // mistyped count field throws before any view changes.
                                Long commemorationCount = jsonObject.getLong("commemorationCount");
                                Long countDownCount = jsonObject.getLong("countDownCount");
                                Long diaryCount = jsonObject.getLong("diaryCount");
                                Long timeCapsuleCount = jsonObject.getLong("timeCapsuleCount");
                                tv_commemoration_count.setText(String.valueOf(commemorationCount));
                                tv_countdown_count.setText(String.valueOf(countDownCount));
                                // Only the diary count is capped. For example, 1000 shows as 999+
                                // while 999 shows as 999. The other three counts show their full
                                // value.
                                tv_diary_count.setText(diaryCount > 999L ? "999+" : String.valueOf(diaryCount));
                                tv_time_capsule_count.setText(String.valueOf(timeCapsuleCount));
                            }
                        } else {
                            ToastUtil.show(getActivity(), response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                    super.onFailure(statusCode, headers, throwable, response);
                    // A failed request only closes the dialog; the counts keep their previous text
                    // and no error is shown.
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 监听事件,处理退出登录、开通会员和登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // LOGOUT repeats deleteUserInfo's view resets without touching the stored record, so a
        // logout started elsewhere clears this tab as well.
        if (event.getMessage().equals(MessageEvent.LOGOUT)) {
            user_info.setVisibility(View.GONE);
            user_member_time.setVisibility(View.GONE);
            to_login.setVisibility(View.VISIBLE);
            to_login_detail.setVisibility(View.VISIBLE);
            logout_relativeLayout.setVisibility(View.GONE);
            to_user_detail_image.setVisibility(View.GONE);
            tv_commemoration_count.setText("0");
            tv_countdown_count.setText("0");
            tv_diary_count.setText("0");
            tv_time_capsule_count.setText("0");
        } else if (event.getMessage().equals(MessageEvent.BUY_MEMBER)) {
            // BUY_MEMBER re-reads the stored record. With no record, nothing changes.
            UserInfoBean userInfoBean = MethodUtil.getUserInfoBean();
            if (Objects.nonNull(userInfoBean)) {
                // When the member time equals this fixed text, the membership line is hidden
                // instead of displaying that text.
                if ("暂未开通会员服务".equals(userInfoBean.getMemberTime())) {
                    user_member_time.setVisibility(View.GONE);
                } else {
                    user_member_time.setText(userInfoBean.getMemberTime());
                    user_member_time.setVisibility(View.VISIBLE);
                }
            }
        } else if (event.getMessage().equals(MessageEvent.LOGIN)) {
            //初始化个人信息
            initUserInfo();
            // Called after initUserInfo, the same order as in initViews. setCount then reloads the
            // counts, provided the login stored a user name.
            setCount();
        }
    }

    /**
     * 显示在线客服对话框
     */
    private void showOnlineService() {
        // Builds a new dialog on every call. The window background is replaced with a transparent
        // one, so only the inflated layout is drawn.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_online_service, null);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Confirm copies the wechat_num string through CopyUtil, passing copy_wechat_num as the
        // third argument, then closes the dialog. Cancel only closes it.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制内容到剪切板
                CopyUtil.copy(getString(R.string.wechat_num), getActivity(), getString(R.string.copy_wechat_num));
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
