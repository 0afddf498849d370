/*
 * Lets the user edit or delete one commemoration day that is loaded from the server by the id
 * passed in the launching Intent. onCreate wires the views, builds the date picker, then fetches
 * the record, which fills the form and cCTime. Picking a date overwrites cCTime with the Gregorian
 * date and sets the visible text in Gregorian or lunar wording, depending on isLunar, which the
 * two tabs inside the picker's custom layout toggle. Saving posts the form with cCTime as the
 * date; deleting asks for confirmation and then sends a GET carrying the id. Every request sends
 * the stored user token as a header and shows loadingDialog, which both the success and failure
 * callbacks dismiss.
 */
package com.obtato.timecalculator.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.CommemorationDayBean;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 纪念日更新
 */
public class CommemorationDayDetailUpdateActivity extends AppCompatActivity implements View.OnClickListener{
   TextView tv_title_value;
   EditText c_name;
   TextView input_time;
   Switch is_top;
   EditText c_desc;
   int calendarMode = 1;
   int year;
   int month;
   int day;
   int chineseYear;
   int chineseMonth;
   int chineseDay;
   //0-未使用农历，1-使用农历
   int isChineseCalendar;
   /**
    * Shown just before each of the three requests (query, update, delete) and dismissed in every
    * success and failure callback of those requests.
    */
   LoadingDialog loadingDialog;
   //农历时间picker
   TimePickerView pvCustomLunar;
   //格力高里时间
   String param_date;
   //农历时间
   String param_lunar_date;
   String param_time = "08:00:00";
   //用于判断当前显示的是否为农历
   boolean isLunar = false;
   //id
   String cId;
   //格力高时间
   String cCTime;


   /**
    * View lookups and initLunarPicker must come before queryCommemorationDayDetail, because the
    * asynchronous response writes into c_name, input_time, is_top and c_desc, and onClick calls
    * pvCustomLunar.show() without a null check.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_commemoration_day_detail_update);
      tv_title_value = findViewById(R.id.tv_title_value);
      // The title is two string resources joined with no separator, the edit word followed by the
      // commemoration-day word.
      tv_title_value.setText(getString(R.string.edit) + getString(R.string.commemoration_day));
      ImageView image_return = findViewById(R.id.image_return);
      image_return.setOnClickListener(this);
      LinearLayout linear_input_time = findViewById(R.id.linear_input_time);
      linear_input_time.setOnClickListener(this);
      Button btn_add = findViewById(R.id.btn_add);
      btn_add.setOnClickListener(this);
      Button btn_delete = findViewById(R.id.btn_delete);
      btn_delete.setOnClickListener(this);
      c_name = findViewById(R.id.c_name);
      input_time = findViewById(R.id.input_time);
      is_top = findViewById(R.id.is_top);
      c_desc = findViewById(R.id.c_desc);
      loadingDialog = new LoadingDialog(this);
      initLunarPicker();
      queryCommemorationDayDetail();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
   }



   /**
    * @description 通过id获取纪念日信息
    */
   private void queryCommemorationDayDetail(){
      // Reads the "id" extra into cId, which the update and delete branches of onClick reuse
      // later. When either the id or the token is empty, no request is sent, so the form stays
      // blank and cCTime stays null.
      try{
         String userToken = MethodUtil.getToken();
         cId = getIntent().getStringExtra("id");
         if(StringUtils.isNotEmpty(cId)&& StringUtils.isNotEmpty(userToken)){
            String url = "https://api.timecalc.example/timeCalculatorPlus/query/commemorationDay";
            JSONObject jsonObject = new JSONObject();
            try {
               // A failed put is only logged, and the request is still sent with whatever the
               // object holds.
               jsonObject.put("id",cId);
            } catch (JSONException jsonException) {
               jsonException.printStackTrace();
            }
            loadingDialog.show();
            HttpEntity stringEntity = JsonUtil.Json2Entity(jsonObject);
            AsyncHttpClient queryCommemorationDaysClient = new AsyncHttpClient();
            queryCommemorationDaysClient.addHeader("userToken", userToken);
            queryCommemorationDaysClient.post(CommemorationDayDetailUpdateActivity.this, url, stringEntity, null, new JsonResponseHandler(){
               @Override
               public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                  super.onSuccess(statusCode, headers, response);
                  loadingDialog.dismiss();
                  try {
                     // The body must carry an integer "code"; any value other than
                     // Constants.SUCESS_CODE shows the server's "msg" text instead of filling the
                     // form.
                     int code = response.getInt("code");
                     if(code == Constants.SUCESS_CODE){
                        JSONArray jsonArray = response.getJSONArray("data");
                        // "data" is an array, and only its first element is used; an empty array
                        // leaves the form untouched and shows no message.
                        List<CommemorationDayBean> commemorationDayBeanList = MethodUtil.getDatasCommemorationDayList(jsonArray);
                        if(commemorationDayBeanList.size()>0){
                           CommemorationDayBean commemorationDayBean = commemorationDayBeanList.get(0);
                           if(Objects.nonNull(commemorationDayBean)){
                              c_name.setText(commemorationDayBean.getcName());
                              // input_time receives the stored display text (Gregorian or lunar
                              // wording), while cCTime below keeps the Gregorian date string that
                              // the save request actually sends as the time.
                              input_time.setText(commemorationDayBean.getInputTime());
                              // The switch is only ever turned on here, never off, so any value
                              // other than "1" leaves the layout's default state.
                              if("1".equals(commemorationDayBean.getIsTop())){
                                 is_top.setChecked(true);
                              }
                           c_desc.setText(commemorationDayBean.getcDesc());
                              //为格里高里时间赋值
                              cCTime = commemorationDayBean.getcCTime();
                           }
                        }
                     }else{
                        ToastUtil.show(CommemorationDayDetailUpdateActivity.this, response.getString("msg"));
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                     ToastUtil.show(CommemorationDayDetailUpdateActivity.this, getString(R.string.query)+getString(R.string.error));
                  }
               }

               @Override
               public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                  super.onFailure(statusCode, headers, throwable, response);
                  loadingDialog.dismiss();
                  ToastUtil.show(CommemorationDayDetailUpdateActivity.this, getString(R.string.query)+getString(R.string.error));
               }
            });
         }
      }catch (Exception e){
         // This outer catch covers the token and Intent reads and the request setup, and it only
         // logs.
         e.printStackTrace();
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()){
         case R.id.image_return:
            finish();
            break;
         case R.id.linear_input_time:
            // The keyboard opened by c_name or c_desc is hidden first, so it is not left over the
            // picker.
            hideSoftKeyBoard(v);
            pvCustomLunar.show();
            break;
         case R.id.btn_add:
            // Without a token, the save stops before any validation or request.
            String userToken = MethodUtil.getToken();
            if(StringUtils.isEmpty(userToken)){
               ToastUtil.show(this, getString(R.string.please_login));
               return;
            }
            String commemorationName = c_name.getText().toString();
            String commemorationTime = input_time.getText().toString();
            Boolean isTop = is_top.isChecked();
            String commemorationDesc = c_desc.getText().toString();
            // Validation runs in order: name first, then date; the description may be empty.
            if(StringUtils.isEmpty(commemorationName)){
               ToastUtil.show(this, getString(R.string.please_input_commemoration_day_name));
               return;
            }
            if(StringUtils.isEmpty(commemorationTime)){
               ToastUtil.show(this, getString(R.string.spinner_data_string)+ getString(R.string.date_time));
               return;
            }
            String url = "https://api.timecalc.example/timeCalculatorPlus/update/commemorationDay";
            JSONObject jsonObject = new JSONObject();
            try {
               jsonObject.put("id", cId);
               jsonObject.put("commemorationName",commemorationName);
               // The date sent is cCTime, not the visible text, so it stays Gregorian even when
               // the display is lunar; the visible text goes separately as inputTime.
               jsonObject.put("commemorationTime",cCTime);
               jsonObject.put("isTop", isTop?"1":"0");
               // The lunar flag is inferred from the visible text: "1" when it contains a closing
               // parenthesis, "0" otherwise. The Gregorian wording built in onTimeSelect contains
               // none.
               jsonObject.put("isChineseCalendar",commemorationTime.contains(")")?"1":"0");
               jsonObject.put("inputTime",commemorationTime);
               jsonObject.put("commemorationDesc",commemorationDesc);
               // The weekday is computed from the same Gregorian string sent as the time, so the
               // two always agree.
               jsonObject.put("weekDay", DateUtils.getWeekByStrDate(cCTime));
            } catch (JSONException jsonException) {
               // As in the query, a JSON failure is only logged, and the possibly partial object
               // is still posted.
               jsonException.printStackTrace();
            }
            loadingDialog.show();
            HttpEntity stringEntity = JsonUtil.Json2Entity(jsonObject);
            AsyncHttpClient updateDaysClient = new AsyncHttpClient();
            updateDaysClient.addHeader("userToken",userToken);
            updateDaysClient.post(CommemorationDayDetailUpdateActivity.this, url, stringEntity, null, new JsonResponseHandler(){
               @Override
               public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                  super.onSuccess(statusCode, headers, response);
                  loadingDialog.dismiss();
                  try {
                     int code = response.getInt("code");
                     if(code == Constants.SUCESS_CODE){
                        ToastUtil.show(CommemorationDayDetailUpdateActivity.this, getString(R.string.update)+ getString(R.string.sucessful)+ getString(R.string.go_home_page));
                        // On success MainActivity is started without finish() being called here,
                        // so this screen stays beneath it on the back stack.
                        Intent intent = new Intent(CommemorationDayDetailUpdateActivity.this, MainActivity.class);
                        startActivity(intent);
                     }else{
                        ToastUtil.show(CommemorationDayDetailUpdateActivity.this, response.getString("msg"));
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                     ToastUtil.show(CommemorationDayDetailUpdateActivity.this, getString(R.string.update)+ getString(R.string.error));
                  }
               }

               @Override
               public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                  super.onFailure(statusCode, headers, throwable, response);
                  loadingDialog.dismiss();
                  ToastUtil.show(CommemorationDayDetailUpdateActivity.this, getString(R.string.update)+ getString(R.string.error));
               }
            });
            break;
         case R.id.btn_delete:
            // This is a separate local from the one in the btn_add branch, because both sit in the
            // same switch scope; it is captured by the confirm lambda below.
            String usrToken = MethodUtil.getToken();
            if(StringUtils.isEmpty(usrToken)){
               ToastUtil.show(this, getString(R.string.please_login));
               return;
            }
            // No request is made until the user confirms; the negative button only closes the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确定要删除吗？");
            builder.setPositiveButton("确定", (dialog, which) -> {
               loadingDialog.show();
               //接口
               String deleteUrl = "https://api.timecalc.example/timeCalculatorPlus/delete/commemorationDay"+ "?id="+ cId;
               AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
               asyncHttpClient.addHeader("userToken",usrToken);
               // The casts on the nulls select the get overload that takes headers and request
               // params.
               asyncHttpClient.get(CommemorationDayDetailUpdateActivity.this, deleteUrl, (Header[]) null, (RequestParams) null,  new JsonResponseHandler(){
                  @Override
                  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                     super.onSuccess(statusCode, headers, response);
                     loadingDialog.dismiss();
                     try {
                        int code = response.getInt("code");
                        if(code == Constants.SUCESS_CODE){
                           ToastUtil.show(CommemorationDayDetailUpdateActivity.this, getString(R.string.delete)+ getString(R.string.sucessful)+ getString(R.string.go_home_page));
                           Intent intent = new Intent(CommemorationDayDetailUpdateActivity.this, MainActivity.class);
                           startActivity(intent);
                        }else{
                           ToastUtil.show(CommemorationDayDetailUpdateActivity.this, response.getString("msg"));
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(CommemorationDayDetailUpdateActivity.this, getString(R.string.delete)+ getString(R.string.error));
                     }
                  }

                  @Override
                  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                     super.onFailure(statusCode, headers, throwable, response);
                     loadingDialog.dismiss();
                     ToastUtil.show(CommemorationDayDetailUpdateActivity.this, getString(R.string.delete)+ getString(R.string.error));
                  }
               });
            });
            builder.setNegativeButton("取消", (dialog, which) -> {
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // getButton is called after show() because AlertDialog buttons do not exist until the
            // dialog has been shown.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
            break;
      }
   }

   /**
    * 初始化农历时间picker
    */
   private void initLunarPicker() {
      // The picker opens on today's date and allows 1901-01-01 through 2099-12-31; set() changes
      // only the date fields, so the time of day carries over from getInstance().
      Calendar selectedDate = Calendar.getInstance();//系统当前时间
      Calendar startDate = Calendar.getInstance();
      startDate.set(1901, Calendar.JANUARY, 1);
      Calendar endDate = Calendar.getInstance();
      endDate.set(2099, Calendar.DECEMBER, 31);
      //时间选择器
      pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
         @Override
         public void onTimeSelect(Date date, View v) {
            // cCTime is always the Gregorian string, whichever mode the picker is in, so update
            // and weekDay computation never see lunar text.
            cCTime = DateUtils.getTime(date);
            // In Gregorian mode, the first two dashes become 年 and 月 and 日 is appended, so a date
            // such as 2024-05-01 shows as 2024年05月01日. In lunar mode the text comes from
            // DateUtils.solarToLunar.
            input_time.setText(isLunar ? DateUtils.solarToLunar(DateUtils.getTime(date)) :(DateUtils.getTime(date).replaceFirst("-", "年").replaceFirst("-","月") + "日"));
         }
      })
              .setDate(selectedDate)
              .setRangDate(startDate, endDate)
              .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                 @Override
                 public void customLayout(View v) {
                    final TextView tv_finish = v.findViewById(R.id.tv_finish);
                    tv_finish.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                          // returnData fires the onTimeSelect listener above with the current
                          // wheel date; the picker is dismissed only after that.
                          pvCustomLunar.returnData();
                          pvCustomLunar.dismiss();
                       }
                    });
                    //starts 为农历添加的方法
                    final TextView gregorian_tv = v.findViewById(R.id.gregorian_tv);
                    final TextView lunar_tv = v.findViewById(R.id.lunar_tv);
                    final View check_view = v.findViewById(R.id.check_view);
                    final View no_check_view = v.findViewById(R.id.no_check_view);
                    // The two tabs switch the picker's wheels between Gregorian and lunar and keep
                    // isLunar in step, because onTimeSelect reads isLunar to choose the display
                    // wording; the indicator views swap visibility to mark the active tab.
                    gregorian_tv.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                          gregorian_tv.setTextColor(getColor(R.color.button_color));
                          check_view.setVisibility(View.VISIBLE);
                          no_check_view.setVisibility(View.GONE);
                          lunar_tv.setTextColor(getColor(R.color.age_result_color));
                          //取消农历
                          pvCustomLunar.setLunarCalendar(false);
                          isLunar = false;
                       }
                    });
                    lunar_tv.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                          gregorian_tv.setTextColor(getColor(R.color.age_result_color));
                          check_view.setVisibility(View.GONE);
                          no_check_view.setVisibility(View.VISIBLE);
                          lunar_tv.setTextColor(getColor(R.color.button_color));
                          pvCustomLunar.setLunarCalendar(true);
                          isLunar = true;
                       }
                    });
                    //ends
                 }
              })
              //年月日时分秒 的显示与否
              .setType(new boolean[]{true, true, true, false, false, false})
              .isCenterLabel(false)
              .setDividerColor(Color.BLACK)
              .build();
   }

   /**
    * @description 收起软键盘
    */
   private void hideSoftKeyBoard(View view) {
      //隐藏传入view所在窗口的软键盘
      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      // The flag 0 hides the keyboard unconditionally for whichever window the given view belongs
      // to.
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
   }
}
