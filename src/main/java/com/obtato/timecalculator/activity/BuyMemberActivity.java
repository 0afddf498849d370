/*
 * Lets a user choose one of three membership goods and a payment channel, place an order, and
 * refresh the stored profile after payment. onCreate binds the views, registers with EventBus and
 * calls initValue, which fills the three fixed slots from the server's goods list and fills the
 * header from the locally stored user. The pay button either opens LoginActivity or calls
 * buyMember, which sends the selected goodsId and payMethod. The order reply goes to the Alipay
 * helper, which reports back through payHandler, or to the WeChat helper, whose result payHandler
 * waits for through WechatEntryActivity. A successful payment runs setUserInfo, which saves the
 * fresh profile and posts BUY_MEMBER; a LOGIN event re-reads the local user.
 */
package com.obtato.timecalculator.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.bean.UserInfoBean;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.GoodsBean;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.PayUtils;
import com.obtato.timecalculator.util.SPManager;
import com.obtato.timecalculator.util.ToastUtil;
import com.obtato.timecalculator.wechat.WechatEntryActivity;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyMemberActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Local user loaded by queryUserInfo. Null means nobody is logged in, so the pay button opens
     * LoginActivity instead of ordering.
     */
    private UserInfoBean userInfoBean;
    LoadingDialog loadingDialog;
    TextView user_name;
    TextView buy_member_desc;
    LinearLayout one_member_layout;
    LinearLayout two_member_layout;
    LinearLayout three_member_layout;
    TextView one_member_name;
    TextView one_member_price;
    TextView one_member_original_price;
    TextView two_member_name;
    TextView two_member_price;
    TextView two_member_original_price;
    TextView three_member_name;
    TextView three_member_price;
    TextView three_member_original_price;
    ImageView one_member_image;
    ImageView two_member_image;
    ImageView three_member_image;
    RelativeLayout wechat_pay_relative;
    RelativeLayout alipay_relative;
    ImageView wechat_image;
    ImageView alipay_image;
    TextView member_pay;
    TextView hyxy;
    /**
     * Selected goods slot, 1 to 3, sent as goodsId; it matches the server ids "1" to "3" used to
     * fill the slots. Starting at 1 means paying without tapping a slot buys the first item, which
     * the layout presumably shows as preselected.
     */
    private int goodsId=1;
    /**
     * Selected payment channel: 1 for WeChat, 2 for Alipay. The order reply is parsed as Alipay
     * only when this is 2; any other value takes the WeChat path.
     */
    private int payMethod=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_member);
        ImageView imageView = findViewById(R.id.image_return);
        imageView.setOnClickListener(this);
        user_name = findViewById(R.id.user_name);
        buy_member_desc = findViewById(R.id.buy_member_desc);
        one_member_layout = findViewById(R.id.one_member_layout);
        one_member_layout.setOnClickListener(this);
        two_member_layout = findViewById(R.id.two_member_layout);
        two_member_layout.setOnClickListener(this);
        three_member_layout = findViewById(R.id.three_member_layout);
        three_member_layout.setOnClickListener(this);
        one_member_name = findViewById(R.id.one_member_name);
        one_member_price = findViewById(R.id.one_member_price);
        one_member_original_price = findViewById(R.id.one_member_original_price);
        two_member_name = findViewById(R.id.two_member_name);
        two_member_price = findViewById(R.id.two_member_price);
        two_member_original_price = findViewById(R.id.two_member_original_price);
        three_member_name = findViewById(R.id.three_member_name);
        three_member_price = findViewById(R.id.three_member_price);
        three_member_original_price = findViewById(R.id.three_member_original_price);
        one_member_image =findViewById(R.id.one_member_image);
        two_member_image =findViewById(R.id.two_member_image);
        three_member_image =findViewById(R.id.three_member_image);
        wechat_pay_relative = findViewById(R.id.wechat_pay_relative);
        wechat_pay_relative.setOnClickListener(this);
        alipay_relative = findViewById(R.id.alipay_relative);
        alipay_relative.setOnClickListener(this);
        wechat_image =findViewById(R.id.wechat_image);
        alipay_image =findViewById(R.id.alipay_image);
        member_pay = findViewById(R.id.member_pay);
        member_pay.setOnClickListener(this);
        hyxy=findViewById(R.id.hyxy);
        hyxy.setOnClickListener(this);
        // 创建自定义的 Dialog 对象
        loadingDialog = new LoadingDialog(this);
        // Needed for onEvent to receive LOGIN, so the header and userInfoBean update after the
        // user logs in from this screen.
        EventBus.getDefault().register(this);
        // Must run after loadingDialog is created, because queryGoodsInfo shows the dialog
        // straight away.
        initValue();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each slot or channel tap sets its selection field and restyles every sibling, so only
        // one item stays highlighted with its check image visible. The field and the highlight
        // must change together, or the screen would show one item while another is ordered.
        switch (v.getId()) {
            case R.id.image_return:
                finish();
                break;
            case R.id.one_member_layout:
                goodsId=1;
                one_member_layout.setBackgroundResource(R.drawable.shape_choose_vip_type_style);
                one_member_image.setVisibility(View.VISIBLE);
                two_member_layout.setBackgroundResource(R.drawable.shape_choose_no_check_style);
                three_member_layout.setBackgroundResource(R.drawable.shape_choose_no_check_style);
                two_member_image.setVisibility(View.GONE);
                three_member_image.setVisibility(View.GONE);
                break;
            case R.id.two_member_layout:
                goodsId=2;
                two_member_layout.setBackgroundResource(R.drawable.shape_choose_vip_type_style);
                two_member_image.setVisibility(View.VISIBLE);
                one_member_layout.setBackgroundResource(R.drawable.shape_choose_no_check_style);
                three_member_layout.setBackgroundResource(R.drawable.shape_choose_no_check_style);
                one_member_image.setVisibility(View.GONE);
                three_member_image.setVisibility(View.GONE);
                break;
            case R.id.three_member_layout:
                goodsId=3;
                three_member_layout.setBackgroundResource(R.drawable.shape_choose_vip_type_style);
                three_member_image.setVisibility(View.VISIBLE);
                one_member_layout.setBackgroundResource(R.drawable.shape_choose_no_check_style);
                two_member_layout.setBackgroundResource(R.drawable.shape_choose_no_check_style);
                one_member_image.setVisibility(View.GONE);
                two_member_image.setVisibility(View.GONE);
                break;
            case R.id.wechat_pay_relative:
                payMethod=1;
                wechat_pay_relative.setBackgroundResource(R.drawable.shape_choose_vip_type_style);
                wechat_image.setVisibility(View.VISIBLE);
                alipay_relative.setBackgroundResource(R.drawable.shape_choose_no_check_style);
                alipay_image.setVisibility(View.GONE);
                break;
            case R.id.alipay_relative:
                payMethod=2;
                alipay_relative.setBackgroundResource(R.drawable.shape_choose_vip_type_style);
                alipay_image.setVisibility(View.VISIBLE);
                wechat_pay_relative.setBackgroundResource(R.drawable.shape_choose_no_check_style);
                wechat_image.setVisibility(View.GONE);
                break;
            case R.id.member_pay:
                // The token is checked again in buyMember, so a stale userInfoBean with no token
                // only shows a toast and sends no request.
                if (Objects.isNull(userInfoBean)){
                    intent =new Intent(this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    buyMember();
                }
                break;
            case R.id.hyxy:
                intent = new Intent(this, WebActivity.class);
                intent.putExtra("title",getString(R.string.membership_service_agreement));
                intent.putExtra("url", "https://www.timecalc.example/timeCalApp/hyxy.html");
                startActivity(intent);
                break;
        }
    }


    /**
     * Created while the activity is being built, so it runs on the main thread and can touch
     * views. what 2 carries an Alipay result map; what 1 is sent by buyMember right after
     * launching WeChat pay.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //消息来自支付宝支付，检测支付结果
            if (msg.what == 2) {
                final HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                // The map must hold a numeric resultStatus. 9000 refreshes the profile, 6001 shows
                // the cancel toast, and any other value shows the failure toast with memo
                // appended.
                final int resultStatus = Integer.parseInt(map.get("resultStatus")); //状态码
                final String memo = map.get("memo"); //提示信息
                switch (resultStatus) {
                    case 9000://支付成功
                        setUserInfo();
                        break;
                    case 6001:
                        ToastUtil.show(BuyMemberActivity.this, "购买取消");
                        break;
                    default://支付失败
                        ToastUtil.show(BuyMemberActivity.this, "购买失败" + memo);
                        break;
                }
                //消息来自微信支付，检测支付结果
            } else if (msg.what == 1) {
                //微信支付是跳转第三方App完成支付，支付结果由第三方App回传到App
                //通过WechatEntryActivity完成回调
                WechatEntryActivity.getResponseBody(resultCode -> {
                    if (resultCode == 10002) {
                        setUserInfo();
                    }
                });
            }
        }
    };


    protected void initValue() {
        // setFlags replaces every paint flag, so anti-aliasing is set again together with
        // strike-through; without it the struck original prices would render without
        // anti-aliasing.
        one_member_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        two_member_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        three_member_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The goods query is asynchronous and fills the slots later, while queryUserInfo reads
        // local data at once.
        queryGoodsInfo();
        queryUserInfo();
    }


    //查询商品信息
    private void queryGoodsInfo(){
        JSONObject param = new JSONObject();
        String id = "";
        try{
            param.put("id",id);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Dismissed in both onSuccess and onFailure, so every outcome closes the dialog.
        loadingDialog.show();
        HttpEntity entity = JsonUtil.Json2Entity(param);
        AsyncHttpClient client = new AsyncHttpClient();
        // Expects {code, msg, data}, with data a goods array. Items with id "1", "2" or "3" fill
        // the matching slot, and other ids are skipped. A slot with no matching item keeps its
        // layout text. For example, a reply holding only ids "1" and "3" leaves slot two
        // unchanged.
        client.post(this, "https://www.timecalc.example/timeCalculatorPlus/query/goodsInfo", entity, null,new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadingDialog.dismiss();
                try {
                    int code = response.getInt("code");
                    if (code==200){
                        JSONArray data = response.getJSONArray("data");
                        List<GoodsBean> listData = MethodUtil.getGoodsInfoList(data);
                        // An empty list changes nothing and shows no toast.
                        if (listData.size()>0){
                            for (int i = 0; i < listData.size(); i++) {
                                switch (listData.get(i).getId()){
                                    case "1":
                                        one_member_name.setText(listData.get(i).getGoodName());
                                        one_member_price.setText(listData.get(i).getGoodPrice());
                                        one_member_original_price.setText(listData.get(i).getGoodOriginalPrice());
                                        break;
                                    case "2":
                                        two_member_name.setText(listData.get(i).getGoodName());
                                        two_member_price.setText(listData.get(i).getGoodPrice());
                                        two_member_original_price.setText(listData.get(i).getGoodOriginalPrice());
                                        break;
                                    case "3":
                                        three_member_name.setText(listData.get(i).getGoodName());
                                        three_member_price.setText(listData.get(i).getGoodPrice());
                                        three_member_original_price.setText(listData.get(i).getGoodOriginalPrice());
                                        break;
                                }
                            }
                        }
                    }else{
                        ToastUtil.show(BuyMemberActivity.this, response.getString("msg"));
                    }
                }catch (Exception err) {
                    err.printStackTrace();
                    ToastUtil.show(BuyMemberActivity.this, getString(R.string.query)+getString(R.string.error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadingDialog.dismiss();
                ToastUtil.show(BuyMemberActivity.this, getString(R.string.query)+getString(R.string.error));
            }
        });
    }

    /**
     * Reads the user synchronously; it is called again on LOGIN, so the pay button's null check
     * sees the new login.
     */
    private void queryUserInfo() {
        userInfoBean = MethodUtil.getUserInfoBean();
        if (Objects.nonNull(userInfoBean)){
            user_name.setText(userInfoBean.getUserName());
            String memberTime = userInfoBean.getMemberTime();
            // The raw memberTime string is shown as the membership description.
            buy_member_desc.setText(memberTime);
        }else{
            user_name.setText(getString(R.string.not_logged_in_yet));
            buy_member_desc.setText(getString(R.string.not_open_member));
        }
    }

    /**
     * Places an order for the current goodsId/payMethod selection and hands the reply to the
     * matching payment helper.
     */
    private void buyMember(){
        String token = MethodUtil.getToken();
        // Without a token, no request is sent and the loading dialog is never shown.
        if (StringUtils.isEmpty(token)){
            ToastUtil.show(BuyMemberActivity.this, getString(R.string.not_logged_in_yet));
            return;
        }
        JSONObject param = new JSONObject();
        try{
            param.put("goodsId",goodsId);
            param.put("payMethod",payMethod);
        }catch (JSONException e) {
            e.printStackTrace();
        }

        loadingDialog.show();
        HttpEntity entity = JsonUtil.Json2Entity(param);
        AsyncHttpClient client = new AsyncHttpClient();
        // The session token is sent as the userToken header, not in the JSON body.
        client.addHeader("userToken",token);
        client.post(this, "https://www.timecalc.example/timeCalculatorPlus/buyMemberOrder", entity, null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                loadingDialog.dismiss();
                try{
                    int code = response.getInt("code");
                    if (code==200){
                        //alipay string/wechat jsonObject
                        String payParams = response.getString("data");
                        // Empty or null data does nothing: no payment is launched and no toast is
                        // shown.
                        if (payParams!=null&&payParams.length()>0){
                            if (payMethod==2){
                                // The Alipay helper later posts its result map to payHandler as
                                // what 2.
                                PayUtils.aliPayFunction(BuyMemberActivity.this,payParams,payHandler);
                            }else{
                                // The WeChat branch needs all five fields; a missing one throws
                                // JSONException, which is caught below and shows the add error
                                // toast.
                                JSONObject data = response.getJSONObject("data");
                                String partnerId = data.getString("partnerId");
                                String prepayId = data.getString("prepayId");
                                String nonceStr = data.getString("nonceStr");
                                String timestamp = data.getString("timestamp");
                                String sign = data.getString("sign");
                                PayUtils.wechatPayFunction(BuyMemberActivity.this,partnerId,prepayId,nonceStr,timestamp,sign);
                                // Makes payHandler register the WeChat result callback on the main
                                // thread once the external payment has been launched.
                                payHandler.sendEmptyMessage(1);
                            }
                        }
                    }else{
                        ToastUtil.show(BuyMemberActivity.this, response.getString("msg"));
                    }
                }catch (Exception err) {
                    err.printStackTrace();
                    ToastUtil.show(BuyMemberActivity.this, getString(R.string.add)+getString(R.string.error));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                loadingDialog.dismiss();
                ToastUtil.show(BuyMemberActivity.this, getString(R.string.add)+getString(R.string.error));
            }
        });
    }

    /**
     * Fetches the current profile after a successful payment and saves it locally; it does nothing
     * when no token is stored.
     */
    private void setUserInfo(){
        String token = MethodUtil.getToken();
        if (StringUtils.isNotEmpty(token)){
            JSONObject param = new JSONObject();
            try{
                // The app's version code is sent as useVersionCode together with the token header.
                param.put("useVersionCode", AppUtils.getAppVersionCode());
            }catch (JSONException e) {
                e.printStackTrace();
            }
            loadingDialog.show();
            HttpEntity entity = JsonUtil.Json2Entity(param);
            AsyncHttpClient client = new AsyncHttpClient();
            client.addHeader("userToken",token);
            client.get(this, "https://www.timecalc.example/timeCalculatorPlus/v14/new/queryUserInfo", entity, null,new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        int code = response.getInt("code");
                        if (code==200){
                            // All nine fields are required; a missing one throws, and the
                            // exception is only printed, so the stored profile and event stay
                            // unchanged.
                            JSONObject data = response.getJSONObject("data");
                            String tokenB = data.getString("token");
                            String username = data.getString("userName");
                            String nickName = data.getString("nickName");
                            String emailNum = data.getString("emailNum");
                            String headImgUrl = data.getString("headImageUrl");
                            String createTime = data.getString("createTime");
                            String isVip = data.getString("isVip");
                            String userId = data.getString("id");
                            String memberTime = data.getString("memberTime");
                            // Updated directly, because this activity's userInfoBean field is not
                            // reloaded here.
                            buy_member_desc.setText(memberTime);
                            UserInfoBean bean = new UserInfoBean();
                            bean.setToken(tokenB);
                            bean.setUserName(username);
                            bean.setNickName(nickName);
                            bean.setEmailNum(emailNum);
                            bean.setHeadImageUrl(headImgUrl);
                            bean.setCreateTime(createTime);
                            bean.setIsVip(isVip);
                            bean.setId(userId);
                            bean.setMemberTime(memberTime);
                            Gson gson =new Gson();
                            String s = gson.toJson(bean);
                            // The whole profile, including the new token from the reply, replaces
                            // the stored "userinfo" entry.
                            SPManager.save("data","userinfo",s);
                            // Notifies other subscribers that membership changed; this activity's
                            // own handlers ignore BUY_MEMBER.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.BUY_MEMBER));
                            // Points the push alias at the returned user id, using sequence 0.
                            JPushInterface.setAlias(BuyMemberActivity.this, 0,userId);
                        }else{
                            // A non-200 reply is treated as an ended session: the stored profile
                            // is deleted, LOGOUT is posted and the server message is shown.
                            SPManager.delete("data","userinfo");
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOGOUT));
                            ToastUtil.show(BuyMemberActivity.this, response.getString("msg"));
                        }
                    }catch (Exception err) {
                        err.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // A network failure only closes the dialog: no toast is shown and the stored
                    // profile is kept.
                    loadingDialog.dismiss();
                }
            });
        }

    }

    /**
     * Has no body, so events delivered to this subscriber have no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only LOGIN is handled; other messages, including BUY_MEMBER and LOGOUT, are ignored.
        if(event.getMessage().equals(MessageEvent.LOGIN)){
            queryUserInfo();
        }
    }
}
