/*
 * Collects a time capsule message, the sender's details, a recipient choice and an open date, then
 * posts them as JSON to the server. onCreate wires the views and a live character counter, and
 * every tap is routed through onClick. The two dialogs write the sender and recipient fields,
 * which the submit branch later reads. Confirming the sender dialog must come before submission,
 * because submit checks youUserName and the recipient label's text, and confirming the recipient
 * dialog sets that label. A successful post opens TimeCapsuleNumActivity with the generated id,
 * broadcasts a list-reload event and closes this screen.
 */
package com.obtato.timecalculator.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.view.TimePickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.EmailUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.TimePickerBuilderUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.Date;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BuryTimeCapsuleActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Message body input; its length is mirrored into time_capsule_detail_info_count by the
     * watcher set up in onCreate.
     */
    EditText time_capsule_detail_info;
    TextView time_capsule_detail_info_count;

    TextView your_name;
    TextView other_name;

    RelativeLayout your_name_relative;
    RelativeLayout other_name_relative;
    RelativeLayout time_capsule_input_time_relative;

    TextView time_capsule_input_time;

    /**
     * Confirmed sender details, written only by the sender dialog's confirm button after its
     * checks pass, and read by the submit branch and to prefill that dialog on its next opening.
     */
    String youUserName = "";
    String youUserPhone = "";
    String youUserEmailNum = "";

    /**
     * choosePerson holds the confirmed recipient choice, where "0" means nothing confirmed yet.
     * chooseFlag is the pending choice inside an open recipient dialog and is copied into
     * choosePerson only when that dialog is confirmed.
     */
    String choosePerson = "0";//1给自己看，2给他人看
    String chooseFlag = "0";

    /**
     * Confirmed recipient details, set when "someone else" is confirmed and cleared to empty
     * strings when "myself" is confirmed, so an empty otherUserName at submit means the capsule is
     * for the sender.
     */
    String otherUserName = "";
    String otherUserPhone = "";
    String otherUserEmailNum = "";
    Button submit_btn;
    // 加载弹框
    LoadingDialog loadingDialog;
    /**
     * The picker is passed back into TimePickerBuilderUtil on every tap and replaced by whatever
     * it returns, and it is shown only if that result is non-null.
     */
    private TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bury_time_capsule);

        TextView tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.bury_time_capsule));
        //返回键
        ImageView image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);

        //提交按钮
        submit_btn = findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);

        time_capsule_detail_info = findViewById(R.id.time_capsule_detail_info);
        time_capsule_detail_info_count = findViewById(R.id.time_capsule_detail_info_count);

        your_name_relative = findViewById(R.id.your_name_relative);
        your_name_relative.setOnClickListener(this);

        other_name_relative = findViewById(R.id.other_name_relative);
        other_name_relative.setOnClickListener(this);

        time_capsule_input_time_relative = findViewById(R.id.time_capsule_input_time_relative);
        time_capsule_input_time_relative.setOnClickListener(this);

        your_name = findViewById(R.id.your_name);
        other_name = findViewById(R.id.other_name);

        time_capsule_input_time = findViewById(R.id.time_capsule_input_time);


        // 加载弹框
        loadingDialog = new LoadingDialog(this);

        // 字数统计
        time_capsule_detail_info.addTextChangedListener(new TextWatcher() {
            // Length as of the latest change. TextWatcher calls beforeTextChanged, then
            // onTextChanged, then afterTextChanged for each edit.
            int current_Length = 0;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                current_Length = time_capsule_detail_info.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before current_Length is updated, so it briefly shows the previous
                // length. Typing one character into "ab" shows 2/5000 here, then onTextChanged
                // sets 3, and afterTextChanged shows 3/5000.
                time_capsule_detail_info_count.setText(current_Length+"/5000");
            }

            @Override
            public void afterTextChanged(Editable s) {
                time_capsule_detail_info_count.setText(current_Length+"/5000");
            }
        });

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.image_return:
                //关闭页面
                finish();
                break;
            case R.id.submit_btn://提交数据
                // Without a token nothing else is checked and no request is built.
                String userToken = MethodUtil.getToken();
                if (StringUtils.isEmpty(userToken)) {
                    ToastUtil.show(this, getString(R.string.please_login));
                } else {
                    String detailInfo = time_capsule_detail_info.getText().toString();
                    String other_name_string = other_name.getText().toString();

                    // Checks run in a fixed order: message, sender name, recipient label, then
                    // open time. The first one that fails shows its toast and stops the
                    // submission.
                    if (StringUtils.isEmpty(detailInfo)){
                        ToastUtil.show(this, getString(R.string.please_input_time_capsule));
                    } else if (StringUtils.isEmpty(youUserName)) {
                        ToastUtil.show(this, getString(R.string.please_input) + getString(R.string.your_name_two));
                    } else if (StringUtils.isEmpty(other_name_string)) {
                        ToastUtil.show(this, getString(R.string.spinner_data_string) + getString(R.string.to_who_people));
                    } else {
                        String openTime = time_capsule_input_time.getText().toString();
                        if (StringUtils.isEmpty(openTime)){
                            ToastUtil.show(this, getString(R.string.spinner_data_string) + getString(R.string.open_time));
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            // The id is generated on the client as an upper-case random UUID. It
                            // is final so that the success callback can hand the same id to
                            // TimeCapsuleNumActivity.
                            final String timeCapsuleId = UUID.randomUUID().toString().toUpperCase();

                            try {
                                jsonObject.put("id", timeCapsuleId);
                                jsonObject.put("detailInfo", detailInfo);
                                // youUserName is known to be non-empty at this point. The other
                                // ternaries send "" for empty sender fields, but send the fixed
                                // word for self when otherUserName is empty, which is the case
                                // after "myself" is confirmed.
                                jsonObject.put("userName", StringUtils.isNotEmpty(youUserName) ? youUserName: "");
                                jsonObject.put("userPhone", StringUtils.isNotEmpty(youUserPhone) ? youUserPhone: "");
                                jsonObject.put("userEmailNum", StringUtils.isNotEmpty(youUserEmailNum) ? youUserEmailNum: "");
                                jsonObject.put("otherUserName", StringUtils.isNotEmpty(otherUserName) ? otherUserName: "自己");
                                jsonObject.put("otherUserPhone", StringUtils.isNotEmpty(otherUserPhone) ? otherUserPhone: "");
                                jsonObject.put("otherUserEmailNum", StringUtils.isNotEmpty(otherUserEmailNum) ? otherUserEmailNum: "");
                                jsonObject.put("openTime", openTime);
                                // The weekday comes from the current date via DateUtils.getWeek,
                                // not from openTime.
                                jsonObject.put("weekDay", DateUtils.getWeek(new Date()));
                            } catch (JSONException e) {
                                // If a put throws, the exception is only printed, and the request
                                // below still goes out with the fields added before the failure.
                                e.printStackTrace();
                            }
                            // The loading dialog is shown before the request starts, and both the
                            // success and failure callbacks dismiss it.
                            loadingDialog.show();
                            HttpEntity entity = JsonUtil.Json2Entity(jsonObject);
                            AsyncHttpClient client = new AsyncHttpClient();
                            // The login token travels as the userToken request header, not in the
                            // JSON body.
                            client.addHeader("userToken", userToken);
                            client.post(BuryTimeCapsuleActivity.this, "https://capsule-service.example/timeCalculatorPlus/add/timeCapsule", entity, null, new JsonResponseHandler(){
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    super.onSuccess(statusCode, headers, response);
                                    loadingDialog.dismiss();
                                    try {
                                        // A reply counts as a success only when its code equals
                                        // Constants.SUCESS_CODE. Any other code shows the server's
                                        // msg text, and a missing code or msg field lands in the
                                        // catch below.
                                        if (response.getInt("code") == Constants.SUCESS_CODE) {
                                            ToastUtil.show(BuryTimeCapsuleActivity.this, getString(R.string.create) + getString(R.string.sucessful));

                                            // Opens the result screen with the generated id, posts
                                            // LOAD_TIME_CAPSULE_LIST so that subscribers can
                                            // reload the capsule list, and then finishes this
                                            // screen.
                                            startActivity(new Intent(BuryTimeCapsuleActivity.this, TimeCapsuleNumActivity.class).putExtra("timeCapsuleId", timeCapsuleId));
                                            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_TIME_CAPSULE_LIST));
                                            finish();
                                        } else {
                                            ToastUtil.show(BuryTimeCapsuleActivity.this, response.getString("msg"));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtil.show(BuryTimeCapsuleActivity.this, getString(R.string.create) + getString(R.string.error));
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                    super.onFailure(statusCode, headers, throwable, errorResponse);
                                    loadingDialog.dismiss();
                                    // Transport or HTTP failures only show the generic
                                    // create-error toast. The form stays filled, so the user can
                                    // submit again.
                                    ToastUtil.show(BuryTimeCapsuleActivity.this, getString(R.string.create) + getString(R.string.error));
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.your_name_relative://你的信息
                showMyselfDiaLog();
                break;
            case R.id.other_name_relative://给谁看
                showOtherPeopleDiaLog();
                break;

            case R.id.time_capsule_input_time_relative:
                // The substring offsets assume the date text has the year at positions 0 to 4, the
                // month at 5 to 7 and the day at 8 to 10. Integer.parseInt throws if the format
                // differs.
                String currentDate = DateUtils.getNowTimeYmd();
                int currentYear = Integer.parseInt(currentDate.substring(0, 4));
                // The selectable range runs from today to 31 December of the current year plus 20.
                // For current year N, the last date offered is N+20, month 12, day 31.
                pvTime = TimePickerBuilderUtil.showTimePickerBuilderYmdNew(currentYear, Integer.parseInt(currentDate.substring(5, 7)), Integer.parseInt(currentDate.substring(8, 10)), currentYear + 20, 12, 31, BuryTimeCapsuleActivity.this, pvTime);
                if (pvTime != null) {
                    // The open-time text view is passed to show(), and the submit branch later
                    // reads openTime back from that same view's text.
                    pvTime.show(time_capsule_input_time);
                }
                break;

            default:
                break;
        }
    }

    //你的信息弹框
    private void showMyselfDiaLog() {
        // Each opening inflates a new view and builds a new AlertDialog. Only the confirmed field
        // values carry state between openings.
        LayoutInflater inflater = LayoutInflater.from(this);// 获取填充器
        View dialog = inflater.inflate(R.layout.dialog_time_capsule_me_user_info, null);
        EditText user_name = dialog.findViewById(R.id.user_name);//姓名
        EditText user_phone = dialog.findViewById(R.id.user_phone);//手机号
        EditText user_email_num = dialog.findViewById(R.id.user_email_num);//邮箱

        // Fields are prefilled only when a value was confirmed before, so a first opening keeps
        // the layout's empty inputs.
        if (StringUtils.isNotEmpty(youUserName)) {
            user_name.setText(youUserName);
        }

        if (StringUtils.isNotEmpty(youUserPhone)) {
            user_phone.setText(youUserPhone);
        }

        if (StringUtils.isNotEmpty(youUserEmailNum)) {
            user_email_num.setText(youUserEmailNum);
        }
        //取消
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        //确认
        Button btn_sure = dialog.findViewById(R.id.btn_sure);
        //创建对话框
        final AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setView(dialog);
        final AlertDialog alert = build.create();
        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout's own drawing is visible.
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required here. The email is checked only when it is non-empty,
                // and the phone is stored as typed without any check.
                String name = user_name.getText().toString();
                String emailNum = user_email_num.getText().toString();

                // Stored only once both checks pass, so a cancel after an error keeps the earlier
                // details.
                if (StringUtils.isEmpty(name)) {
                    ToastUtil.show(BuryTimeCapsuleActivity.this, getString(R.string.please_input) + getString(R.string.your_name_two));
                } else if (StringUtils.isNotEmpty(emailNum) && !EmailUtils.isValidEmail(emailNum)) {
                    ToastUtil.show(BuryTimeCapsuleActivity.this, "请输入正确邮箱地址");
                } else {
                    youUserName = name;
                    youUserPhone = user_phone.getText().toString();
                    youUserEmailNum = emailNum;
                    // The screen's sender label shows just the name, and this label is what the
                    // user sees on the form.
                    your_name.setText(youUserName);
                    alert.dismiss();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();

        // The width is adjusted through MethodUtil only after show() has been called on the
        // dialog.
        MethodUtil.setWindowsWidth(alert, getResources());
    }
    //给谁看选择框
    private void showOtherPeopleDiaLog() {
        LayoutInflater inflater = LayoutInflater.from(this);// 获取填充器
        // The dialog has two options, myself or someone else, plus a details section for the
        // recipient's name, phone and email.
        View dialog = inflater.inflate(R.layout.dialog_time_capsule_other_user_info, null);

        final RelativeLayout user_info_relative = dialog.findViewById(R.id.user_info_relative);//填写信息

        final RelativeLayout to_myself =dialog.findViewById(R.id.to_myself);//给自己看按钮
        final ImageView to_myself_image =dialog.findViewById(R.id.to_myself_image);//给自己看按钮选中图标
        final RelativeLayout to_other_people =dialog.findViewById(R.id.to_other_people);//给他人看按钮
        final ImageView other_people_image =dialog.findViewById(R.id.other_people_image);//给他人看按钮选中图标

        final EditText user_name = dialog.findViewById(R.id.user_name);//姓名
        final EditText user_phone = dialog.findViewById(R.id.user_phone);//手机号
        final EditText user_email_num = dialog.findViewById(R.id.user_email_num);//邮箱

        // Restores the last confirmed choice, dropping any tap of a cancelled opening. With "0"
        // neither option is marked and the details section keeps its layout default.
        chooseFlag = choosePerson;
        // choosePerson is only ever "0", "1" or "2", so this branch redraws the marks for "1" or
        // "2" and leaves "0" as described above.
        if (StringUtils.isNotEmpty(choosePerson)) {
            if ("1".equals(choosePerson)) {
                to_myself_image.setVisibility(View.VISIBLE);
                other_people_image.setVisibility(View.GONE);
                user_info_relative.setVisibility(View.GONE);
                chooseFlag = "1";
            } else if ("2".equals(choosePerson)) {
                to_myself_image.setVisibility(View.GONE);
                other_people_image.setVisibility(View.VISIBLE);
                user_info_relative.setVisibility(View.VISIBLE);
                chooseFlag = "2";
            }
        }

        // Tapping an option changes only the pending chooseFlag and the visibility of the marks
        // and the details section. Nothing is committed until the dialog is confirmed.
        to_myself.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_myself_image.setVisibility(View.VISIBLE);
                other_people_image.setVisibility(View.GONE);
                user_info_relative.setVisibility(View.GONE);
                chooseFlag = "1";
            }
        });

        to_other_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to_myself_image.setVisibility(View.GONE);
                other_people_image.setVisibility(View.VISIBLE);
                user_info_relative.setVisibility(View.VISIBLE);
                chooseFlag = "2";
            }
        });

        // Prefill comes from the confirmed recipient fields. After "myself" is confirmed these
        // fields are empty, so the inputs start blank.
        if (StringUtils.isNotEmpty(otherUserName)) {
            user_name.setText(otherUserName);
        }

        if (StringUtils.isNotEmpty(otherUserPhone)) {
            user_phone.setText(otherUserPhone);
        }

        if (StringUtils.isNotEmpty(otherUserEmailNum)) {
            user_email_num.setText(otherUserEmailNum);
        }
        //取消
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        //确认
        Button btn_sure = dialog.findViewById(R.id.btn_sure);
        //创建对话框
        final AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setView(dialog);
        final AlertDialog alert = build.create();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming "myself" writes the localized myself text into the label and clears
                // any earlier recipient details, so the JSON falls back to the self word.
                if ("1".equals(chooseFlag)) {//给自己看
                    other_name.setText(getString(R.string.myself));
                    otherUserName = "";
                    otherUserPhone = "";
                    otherUserEmailNum = "";
                } else if ("2".equals(chooseFlag)) {//给他人看
                    String name = user_name.getText().toString();
                    String emailNum = user_email_num.getText().toString();
                    // An empty name or a bad email returns before anything is stored, so the
                    // dialog stays open and the committed recipient is unchanged.
                    if (StringUtils.isEmpty(name)) {
                        ToastUtil.show(BuryTimeCapsuleActivity.this, getString(R.string.please_input) + getString(R.string.other_name_two));
                        return;
                    } else if (StringUtils.isNotEmpty(emailNum) && !EmailUtils.isValidEmail(emailNum)) {
                        ToastUtil.show(BuryTimeCapsuleActivity.this, "请输入正确邮箱地址");
                        return;
                    } else {
                        // The phone is stored as typed, and the label shows only the name.
                        otherUserName = name;
                        otherUserPhone = user_phone.getText().toString();
                        otherUserEmailNum = emailNum;
                        other_name.setText(otherUserName);
                    }
                }

                // This is reached only when "1" was confirmed or the "2" checks passed. If no
                // option was ever tapped, chooseFlag stays "0", the dialog closes with nothing
                // stored, and the label keeps whatever text it had.
                if ("1".equals(chooseFlag)) {
                    choosePerson = "1";
                } else if ("2".equals(chooseFlag)) {
                    choosePerson = "2";
                }

                alert.dismiss();
            }
        });
        // Cancel does not touch choosePerson. chooseFlag keeps any option tapped before cancelling
        // until the dialog is opened again.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here leaves all confirmed fields and the other_name label as they
                // were.
                alert.dismiss();
            }
        });
        alert.show();

        // The same width adjustment as the sender dialog is applied after show().
        MethodUtil.setWindowsWidth(alert, getResources());
    }
}
