/*
 * Hosts the app's four main pages in a swipeable pager with a bottom bar of four tabs, and keeps
 * the tab icons and labels colored to match the page in view. Taps on a tab and swipes both move
 * the pager, and both paths end in reset, which owns the highlight state. On start it also checks
 * one-shot flags in shared preferences. These can trigger an update check, or a refresh of the
 * stored user profile from the server followed by a push-token request. The profile result is
 * broadcast over EventBus as a login or logout event and is also used to set the push alias.
 */
package com.obtato.timecalculator.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.adapter.VPMainAdapter;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.bean.UserInfoBean;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.fragment.CalculatorPageFragment;
import com.obtato.timecalculator.fragment.HomePagefragment;
import com.obtato.timecalculator.fragment.TimeCalculatorFragment;
import com.obtato.timecalculator.fragment.UserInfoFragment;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private ViewPager vpMain;
    private LinearLayout linear_home;
    private LinearLayout linear_compute;
    private LinearLayout linear_calculator;
    private LinearLayout linear_user;
    private ImageView homeIv;
    private ImageView areaIv;
    private ImageView calculatorIv;
    private ImageView mineIv;
    private TextView tv0, tv1, tv2, tv3;
    /**
     * Built in onCreate before initView runs, because initView may call setUserInfo, which shows
     * this dialog.
     */
    LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadingDialog = new LoadingDialog(this);
        initView();
        initViewData();
    }
    public void initView () {
        vpMain = findViewById(R.id.vpMain);

        linear_home = findViewById(R.id.linear_home);                  //包装——主页
        linear_compute = findViewById(R.id.linear_compute);            //包装——补充计算
        linear_calculator = findViewById(R.id.linear_calculator);      //包装——环球计算
        linear_user = findViewById(R.id.linear_user);                  //包装——我的

        homeIv = findViewById(R.id.iv_home);                                   //页面图标
        areaIv = findViewById(R.id.iv_area);
        calculatorIv = findViewById(R.id.iv_calculator);
        mineIv = findViewById(R.id.iv_mine);

        tv0 = findViewById(R.id.tv0);                                          //页面名称
        tv1 = findViewById(R.id.tv1);
        tv3 = findViewById(R.id.tv3);
        tv2 = findViewById(R.id.tv2);
        // Each flag is read, acted on, then deleted, so the work runs once per time the flag is
        // set and not on every later launch.
        if(!TextUtils.isEmpty(SPManager.readString("calculate", "is_show_update_version"))) {
            MethodUtil.update(false, MainActivity.this);
            SPManager.delete("calculate", "is_show_update_version");
        }
        if(!TextUtils.isEmpty(SPManager.readString("calculate", "is_show_query_user_info"))) {
            // Only the profile refresh depends on the stored login token; getToken starts
            // regardless and runs on its own thread.
            setUserInfo();
            getToken();
            SPManager.delete("calculate", "is_show_query_user_info");
        }
    }
    public void initViewData () {
        //页面初始参数
        reset(0);
        //用来记录页面的集合
        List<Fragment> fragmentList = new LinkedList<>();
        fragmentList.add(new HomePagefragment());
        fragmentList.add(new CalculatorPageFragment());
        fragmentList.add(new TimeCalculatorFragment());
        fragmentList.add(new UserInfoFragment());
        //记录到Viewpage容器中
        vpMain.setAdapter(new VPMainAdapter(getSupportFragmentManager(),fragmentList));
        //给包装添加监听事件
        linear_home.setOnClickListener(v -> {
            vpMain.setCurrentItem(0);  //跳转到一级 目录
            reset(0);
        });
        linear_compute.setOnClickListener(v -> {
            vpMain.setCurrentItem(1);  //跳转到二级目录
            reset(1);
        });
        linear_calculator.setOnClickListener(v -> {
            vpMain.setCurrentItem(2);  //跳转到三级目录
            reset(2);
        });
        linear_user.setOnClickListener(v -> {
            vpMain.setCurrentItem(3);  //跳转到四级目录
            reset(3);
        });
        //提前初始化几个页面
        vpMain.setOffscreenPageLimit(3);
        //给容器添加监听事件
        vpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach reset only through this callback; the other two callbacks are left
                // empty on purpose of the interface.
                reset(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * 根据页面位置改变各自属性
     *
     * @param position
     */
    private void reset(int position) {
        switch (position) {
            case 0:
                homeIv.setColorFilter(getResources().getColor(R.color.icon_ackground_color));
                areaIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                calculatorIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                mineIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                tv0.setTextColor(getResources().getColor(R.color.black));
                tv1.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv3.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv2.setTextColor(getResources().getColor(R.color.not_mandatory));
                break;
            case 1:
                homeIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                areaIv.setColorFilter(getResources().getColor(R.color.icon_ackground_color));
                calculatorIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                mineIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                tv0.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv1.setTextColor(getResources().getColor(R.color.black));
                tv3.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv2.setTextColor(getResources().getColor(R.color.not_mandatory));
                break;
            case 2:
                homeIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                areaIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                calculatorIv.setColorFilter(getResources().getColor(R.color.icon_ackground_color));
                mineIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                tv0.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv1.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv3.setTextColor(getResources().getColor(R.color.black));
                tv2.setTextColor(getResources().getColor(R.color.not_mandatory));
                break;
            case 3:
                homeIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                areaIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                calculatorIv.setColorFilter(getResources().getColor(R.color.not_mandatory));
                mineIv.setColorFilter(getResources().getColor(R.color.icon_ackground_color));
                tv0.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv1.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv3.setTextColor(getResources().getColor(R.color.not_mandatory));
                tv2.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }
    /**
     * Sends nothing when no login token is stored, so a logged-out user gets no request and no
     * dialog.
     */
    private void setUserInfo (){
        String userToken = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(userToken)) {
            JSONObject deviceJsonObject = new JSONObject();
            try {
                // If this put fails, the error is only printed and the request still goes out,
                // with an empty JSON body.
                deviceJsonObject.put("useVersionCode", AppUtils.getAppVersionCode());
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            // Shown only after the token check passes; the callbacks below dismiss it.
            loadingDialog.show();
            // The version code travels as a JSON body on a GET, and the stored token goes in the
            // userToken header.
            HttpEntity entity = JsonUtil.Json2Entity(deviceJsonObject);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken", userToken);
            client.get(this, "https://api.timecalc.example/timeCalculatorPlus/v14/new/queryUserInfo", entity, null, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Dismissed before parsing, so the dialog closes even when a missing field
                    // makes getString throw into the catch below.
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        // On success, the profile fields are copied into a UserInfoBean and saved
                        // as Gson JSON under data/userinfo. LOGIN is then posted so listeners can
                        // reread it, and the push alias is set to the user id with sequence 0. Any
                        // other code clears the saved profile, posts LOGOUT and shows the server's
                        // msg.
                        if (code == Constants.SUCESS_CODE) {
                            JSONObject jsonObject = response.getJSONObject("data");
                            String token = jsonObject.getString("token");
                            String userName = jsonObject.getString("userName");
                            String nickName = jsonObject.getString("nickName");
                            String emailNum = jsonObject.getString("emailNum");
                            String headImageUrl = jsonObject.getString("headImageUrl");
                            String createTime = jsonObject.getString("createTime");
                            String isVip = jsonObject.getString("isVip");
                            String userId = jsonObject.getString("id");
                            String memberTime = jsonObject.getString("memberTime");
                            UserInfoBean infoBean = new UserInfoBean();
                            infoBean.setToken(token);
                            infoBean.setUserName(userName);
                            infoBean.setNickName(nickName);
                            infoBean.setEmailNum(emailNum);
                            infoBean.setHeadImageUrl(headImageUrl);
                            infoBean.setCreateTime(createTime);
                            infoBean.setIsVip(isVip);
                            infoBean.setId(userId);
                            infoBean.setMemberTime(memberTime);
                            SPManager.save("data", "userinfo", new Gson().toJson(infoBean));
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGIN));
                            JPushInterface.setAlias(MainActivity.this,0, userId);
                        } else {
                            SPManager.delete("data","userinfo");
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT));
                            ToastUtil.show(MainActivity.this, response.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // Network or HTTP failures only close the dialog; the stored profile and login
                    // state stay as they were.
                    loadingDialog.dismiss();
                }
            });
        }
    }
    //获取华为Token
    private void getToken() {
        // 创建一个新线程
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HMS_APP_ID";
                    // 输入token标识"HCM"
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(MainActivity.this).getToken(appId, tokenScope);
                    Log.i("ContentValues", "get token success");
                    // 判断token是否为空
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token);
                    }
                } catch (ApiException e) {
                    Log.e("ContentValues", "get token failed, " + e);
                }
            }
        }.start();
    }

    private void sendRegTokenToServer(String token) {
        Log.i("ContentValues", "sending token to server.");
    }

    private void showInputDialog (String title, String content) {
    }
}
