/*
 * Shows one time capsule's details, either as a countdown until its open date or as its full text
 * once that date is reached. onCreate binds the views and uses the "from" extra to choose one of
 * two loaders. The first can fill the screen from intent extras alone while the capsule is still
 * locked, and otherwise posts the id with a user token. The second posts the id to a permission
 * endpoint whenever the id is non-empty. Both take the first capsule in the reply and apply the
 * same day-difference rule to choose between countdown text and revealing the detail view, and the
 * id they store is what the bottom sheet later copies.
 */
package com.obtato.timecalculator.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.TimeCapsuleBean;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.CopyUtil;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看时光胶囊详细内容
 */
public class TimeCapsuleShowDetailInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * View references are bound once in onCreate; the query callbacks write into them after the
     * network reply arrives, so they must be assigned before either query starts.
     */
    TextView time_capsule_detail_info, user_name, create_time, other_user_name, open_time, can_not_open_time_capsule;
    ScrollView show_time_capsule_detail;
    /**
     * Set from the "id" extra by whichever query method runs and read by the bottom sheet's copy
     * action; it stays null if onCreate matched neither source.
     */
    String timeCapsuleId;
    ImageView any_more_image;
    /**
     * Created in onCreate before any query runs, shown just before each POST and dismissed in both
     * the success and failure callbacks.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_capsule_show_detail_info);

        setTitle();
        findViewById(R.id.image_return).setOnClickListener(this);
        any_more_image = findViewById(R.id.any_more_image);
        any_more_image.setOnClickListener(this);

        time_capsule_detail_info = findViewById(R.id.time_capsule_detail_info);
        user_name = findViewById(R.id.user_name);
        create_time = findViewById(R.id.create_time);
        other_user_name = findViewById(R.id.other_user_name);
        open_time = findViewById(R.id.open_time);
        show_time_capsule_detail = findViewById(R.id.show_time_capsule_detail);
        can_not_open_time_capsule = findViewById(R.id.can_not_open_time_capsule);
        loadingDialog = new LoadingDialog(this);

        // The "from" extra picks the loader: "TimeCapsuleAdapter" may use extras the caller
        // passed, "timeCapsuleHome" goes to the permission query, and any other value or a missing
        // extra loads nothing, leaving the layout's initial content.
        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        if ("TimeCapsuleAdapter".equals(from)) {
            queryTimeCapsuleDetail();
        } else if ("timeCapsuleHome".equals(from)) {
            queryTimeCapsuleDetailPermission();
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.any_more_image) {
            showBottomDialog();
        } else if (vId == R.id.image_return) {
            finish();
        }
    }

    private void setTitle() {
        TextView title = findViewById(R.id.tv_title_value);
        title.setText(getString(R.string.time_capsule_show_detail));
    }

    /**
     * Reads the id, open date and display fields from the intent. While the open date is still
     * ahead it fills the screen from extras only and makes no request; otherwise, given a
     * non-empty id and token, it POSTs the id and renders the reply.
     */
    @SuppressLint("SetTextI18n")
    private void queryTimeCapsuleDetail() {
        try {
            String token = MethodUtil.getToken();
            Intent intent = getIntent();
            timeCapsuleId = intent.getStringExtra("id");
            String openTime = intent.getStringExtra("openTime");
            String dayDifference = "";
            try {
                // Both dates get a midnight time so only the calendar days differ; if parsing
                // fails the exception is printed and dayDifference stays empty, which skips every
                // branch below, so neither the countdown nor a request happens.
                dayDifference = DateUtils.dayDiff(openTime + " 00:00:00", DateUtils.getNowTimeYmd() + " 00:00:00");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (StringUtils.isNotEmpty(dayDifference)) {
                // A minus sign in the difference is the locked case: the open date has not come
                // yet, so the detail text stays hidden and only a countdown is shown.
                if (dayDifference.contains("-")) {
                    String createTime = intent.getStringExtra("createTime");
                    String userName = intent.getStringExtra("userName");
                    String otherUserName = intent.getStringExtra("otherUserName");
                    // Keeps the integer part and drops the sign, e.g. "-12.0" becomes "12". This
                    // expects a '.' in the value; without one, substring throws and the outer
                    // catch ends the method with the countdown unset.
                    dayDifference = dayDifference.substring(0, dayDifference.indexOf(".")).replace("-", "");
                    can_not_open_time_capsule.setText("距离开启时间还有"+dayDifference+"天!");
                    user_name.setText(userName);
                    // Timestamps longer than 19 characters, such as an ISO form with 'T',
                    // fractional seconds and an offset, are cut to the "yyyy-MM-dd HH:mm:ss" shape
                    // by keeping the first 19 characters and turning 'T' into a space; shorter
                    // values are shown as given.
                    if (createTime.length() > 19) {
                        createTime = createTime.substring(0, 19).replace("T", " ");
                    }
                    create_time.setText(createTime);
                    other_user_name.setText(otherUserName);
                    open_time.setText(openTime);
                } else if (StringUtils.isNotEmpty(timeCapsuleId) && StringUtils.isNotEmpty(token)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", timeCapsuleId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Shown before the POST; each callback dismisses it first, so it closes on
                    // every outcome, including a parse error inside onSuccess.
                    loadingDialog.show();

                    // 参数
                    HttpEntity entity = JsonUtil.Json2Entity(jsonObject);
                    AsyncHttpClient client = new AsyncHttpClient();
                    // The token travels as a userToken header, and the body holds only the capsule
                    // id.
                    client.addHeader("userToken", token);
                    client.post(this, "https://www.capsule-server.example/timeCalculatorPlus/query/timeCapsule", entity, null, new JsonResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            loadingDialog.dismiss();
                            try {
                                // Only a code equal to SUCESS_CODE is read as data; any other code
                                // shows the server's msg text as a toast.
                                if (response.getInt("code") == Constants.SUCESS_CODE) {
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    // Only the first parsed entry is displayed; an empty list or a
                                    // null first entry shows the lookup error toast and writes the
                                    // same text into the countdown view.
                                    List<TimeCapsuleBean> timeCapsuleBeans = MethodUtil.getDatasTimeCapsuleList(jsonArray, true);
                                    if (timeCapsuleBeans.size() > 0) {
                                        TimeCapsuleBean timeCapsuleBean = timeCapsuleBeans.get(0);
                                        if (Objects.nonNull(timeCapsuleBean)) {
                                            String openTime = timeCapsuleBean.getOpenTime();
                                            String dayDifference = "";
                                            try {
                                                // The open date is re-evaluated from the server's
                                                // value rather than the extra, so the locked or open
                                                // decision follows the reply; the same minus-sign
                                                // rule then either sets the countdown or makes the
                                                // detail panel visible with the capsule text.
                                                dayDifference = DateUtils.dayDiff(openTime + " 00:00:00", DateUtils.getNowTimeYmd() + " 00:00:00");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (StringUtils.isNotEmpty(dayDifference)) {
                                                if (dayDifference.contains("-")) {
                                                    dayDifference = dayDifference.substring(0, dayDifference.indexOf(".")).replace("-", "");
                                                    can_not_open_time_capsule.setText("距离开启时间还有"+dayDifference+"天!");
                                                } else {
                                                    show_time_capsule_detail.setVisibility(View.VISIBLE);
                                                    time_capsule_detail_info.setText(timeCapsuleBean.getDetailInfo());
                                                }
                                            }
                                            // Header fields are filled whether the capsule is
                                            // locked or open, and even when the day difference
                                            // could not be computed.
                                            user_name.setText(timeCapsuleBean.getUserName());
                                            String createTime = timeCapsuleBean.getCreateTime();
                                            if (createTime.length() > 19) {
                                                createTime = createTime.substring(0, 19).replace("T", " ");
                                            }
                                            create_time.setText(createTime);
                                            other_user_name.setText(timeCapsuleBean.getOtherUserName());
                                            open_time.setText(openTime);
                                        } else {
                                            ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, getString(R.string.search_time_capsule_error));
                                            can_not_open_time_capsule.setText(getString(R.string.search_time_capsule_error));
                                        }
                                    } else {
                                        ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, getString(R.string.search_time_capsule_error));
                                        can_not_open_time_capsule.setText(getString(R.string.search_time_capsule_error));
                                    }
                                } else {
                                    ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, response.getString("msg"));
                                }
                            } catch (Exception e) {
                                // JSON errors, a missing msg field, or failures in the date and
                                // string handling end up here and show a generic query error
                                // toast.
                                e.printStackTrace();
                                ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, getString(R.string.query) + getString(R.string.error));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            // Network or HTTP failure: the dialog is closed and a generic query
                            // error is shown, while the views keep whatever they held before.
                            loadingDialog.dismiss();
                            ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, getString(R.string.query) + getString(R.string.error));
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Covers only the synchronous part: reading extras, the countdown path and starting
            // the request; errors inside the callbacks are handled by their own catch blocks.
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh bottom sheet on each tap of the more icon, offering to copy the capsule id or
     * cancel; because it is cancelable, back or an outside tap also closes it.
     */
    private void showBottomDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.bottom_dialog_layout, null);
        dialog.setContentView(view);
        dialog.setDismissWithAnimation(false);
        dialog.setCancelable(true);
        dialog.show();

        TextView copy_time_capsule_num = view.findViewById(R.id.copy_time_capsule_num);
        TextView cancel = view.findViewById(R.id.cancel);
        copy_time_capsule_num.setOnClickListener(v -> {
            // Copies the id captured by the last query method, with a success message built from
            // two string resources, then closes the sheet.
            CopyUtil.copy(timeCapsuleId, TimeCapsuleShowDetailInfoActivity.this, getString(R.string.time_capsule_num) + getString(R.string.copy_sucess));
            dialog.dismiss();
        });
        //取消
        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Same display rules as queryTimeCapsuleDetail, but it always queries the server. No token header is
     * sent, and there is no early countdown from intent extras.
     */
    private void queryTimeCapsuleDetailPermission() {
        try {
            Intent intent = getIntent();
            timeCapsuleId = intent.getStringExtra("id");
            // Without an id nothing is requested and the screen keeps its layout defaults; unlike
            // the adapter path there is no token check.
            if (StringUtils.isNotEmpty(timeCapsuleId)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", timeCapsuleId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loadingDialog.show();

                // 参数
                HttpEntity entity = JsonUtil.Json2Entity(jsonObject);
                AsyncHttpClient client = new AsyncHttpClient();
                // The reply is handled the same way as on the adapter path: first entry only, the
                // minus-sign rule for locked versus open, header fields always filled, and the
                // same toasts for bad codes, empty data and exceptions.
                client.post(this, "https://www.capsule-server.example/timeCalculatorPlus/query/timeCapsule/permission", entity, null, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        loadingDialog.dismiss();
                        try {
                            if (response.getInt("code") == Constants.SUCESS_CODE) {
                                JSONArray jsonArray = response.getJSONArray("data");
                                List<TimeCapsuleBean> timeCapsuleBeans = MethodUtil.getDatasTimeCapsuleList(jsonArray, true);
                                if (timeCapsuleBeans.size() > 0) {
                                    TimeCapsuleBean timeCapsuleBean = timeCapsuleBeans.get(0);
                                    if (Objects.nonNull(timeCapsuleBean)) {
                                        String openTime = timeCapsuleBean.getOpenTime();
                                        String dayDifference = "";
                                        try {
                                            // A result with a minus sign, such as "-3.0", shows a
                                            // 3-day countdown; any result without one reveals the
                                            // detail text, and an empty result from a parse
                                            // failure leaves both views untouched.
                                            dayDifference = DateUtils.dayDiff(openTime + " 00:00:00", DateUtils.getNowTimeYmd() + " 00:00:00");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (StringUtils.isNotEmpty(dayDifference)) {
                                            if (dayDifference.contains("-")) {
                                                dayDifference = dayDifference.substring(0, dayDifference.indexOf(".")).replace("-", "");
                                                can_not_open_time_capsule.setText("距离开启时间还有"+dayDifference+"天!");
                                            } else {
                                                show_time_capsule_detail.setVisibility(View.VISIBLE);
                                                time_capsule_detail_info.setText(timeCapsuleBean.getDetailInfo());
                                            }
                                        }
                                        user_name.setText(timeCapsuleBean.getUserName());
                                        String createTime = timeCapsuleBean.getCreateTime();
                                        if (createTime.length() > 19) {
                                            createTime = createTime.substring(0, 19).replace("T", " ");
                                        }
                                        create_time.setText(createTime);
                                        other_user_name.setText(timeCapsuleBean.getOtherUserName());
                                        open_time.setText(openTime);
                                    } else {
                                        ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, getString(R.string.search_time_capsule_error));
                                        can_not_open_time_capsule.setText(getString(R.string.search_time_capsule_error));
                                    }
                                } else {
                                    ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, getString(R.string.search_time_capsule_error));
                                    can_not_open_time_capsule.setText(getString(R.string.search_time_capsule_error));
                                }
                            } else {
                                ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, response.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, getString(R.string.query) + getString(R.string.error));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        // onSuccess is not called on failure, so the dialog has to be dismissed
                        // here as well or it would stay on screen.
                        loadingDialog.dismiss();
                        ToastUtil.show(TimeCapsuleShowDetailInfoActivity.this, getString(R.string.query) + getString(R.string.error));
                    }
                });
            }
        } catch (Exception e) {
            // Catches anything thrown while reading the extras or building and sending the
            // request; the response callbacks run later and rely on their own catch blocks.
            e.printStackTrace();
        }
    }
}
