/*
 * Loads one diary entry from the server when the screen opens, lets the user edit it, and either
 * saves it back or deletes it after a confirmation dialog. cId, read from the intent during the
 * load, is the key that both the save and the delete requests send. Every request shows the shared
 * loadingDialog and dismisses it in both callbacks. A successful save or delete posts
 * LOAD_DIARY_LIST on the default EventBus and closes the screen. Tapping the address row asks for
 * location permission if needed, takes one location fix, and reverse-geocodes it into the address
 * field, giving up after 30 seconds.
 */
package com.obtato.timecalculator.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.CollectionUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.dialog.LoadingDialog;
import com.obtato.timecalculator.entity.DiaryBean;
import com.obtato.timecalculator.util.Constants;
import com.obtato.timecalculator.util.DateUtils;
import com.obtato.timecalculator.util.JsonResponseHandler;
import com.obtato.timecalculator.util.JsonUtil;
import com.obtato.timecalculator.util.MethodUtil;
import com.obtato.timecalculator.util.ToastUtil;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing or deleting one diary entry, picked by the "id" intent extra. It also fills
 * the address field from a single location fix.
 */
public class DiaryUpdateActivity extends AppCompatActivity implements View.OnClickListener{
    private Button btn_add,btn_delete;
    private EditText diary_title,diary_detail_info;
    private TextView diary_detail_info_count,tv_weather_value,address_edit,phone_num_edit;
    private RelativeLayout address_relativeLayout;
    /**
     * Made visible while the permission prompt is pending. It is hidden again once the request is
     * granted, or when either button of the settings dialog is pressed.
     */
    private LinearLayout diary_update_is_show;
    private LocationManager locationManager;
    private RadioGroup weather_radio;
    private LocationListener locationListener;
    /**
     * Tags the permission request made from the address row, so onRequestPermissionsResult only
     * reacts to that request's result.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Id of the entry being edited, assigned in queryDiaryDetail from the "id" extra. Save puts it
     * in the JSON body and delete appends it to the query string. It is null if the extra is
     * absent.
     */
    String cId;
    LoadingDialog loadingDialog;
    ImageView image_return;
    TextView tv_title_value;
    /**
     * Only checkIsShowVivoAddress changes this view, and it only ever makes it visible, after a
     * successful load.
     */
    LinearLayout update_address_linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary_update);
        image_return = findViewById(R.id.image_return);
        tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText("日记");
        btn_add = findViewById(R.id.btn_add);
        btn_delete = findViewById(R.id.btn_delete);
        diary_title = findViewById(R.id.diary_title);
        diary_detail_info = findViewById(R.id.diary_detail_info);
        diary_detail_info_count = findViewById(R.id.diary_detail_info_count);
        weather_radio = findViewById(R.id.weather_radio);
        tv_weather_value = findViewById(R.id.tv_weather_value);
        address_relativeLayout = findViewById(R.id.address_relativeLayout);
        address_edit = findViewById(R.id.address_edit);
        phone_num_edit = findViewById(R.id.phone_num_edit);
        diary_update_is_show = findViewById(R.id.diary_update_is_show);
        update_address_linearLayout = findViewById(R.id.update_address_linearLayout);

        // Counter label of the form "<length>/3000". onTextChanged records the new length, and
        // afterTextChanged writes it, so the label matches the text after each edit.
        // beforeTextChanged writes the length left by the previous edit. The setText in
        // queryDiaryDetail also fires these callbacks, so the counter is filled in after loading.
        diary_detail_info.addTextChangedListener(new TextWatcher() {
            int current_Length = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                current_Length = diary_detail_info.getText().length();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                diary_detail_info_count.setText(current_Length +"/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {
                diary_detail_info_count.setText(current_Length +"/3000");
            }
        });

        // The same manager and listener are used by getLocation, by the listener itself, by the
        // timeout and by onDestroy, so each removeUpdates call unregisters exactly what was
        // registered.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Initialize LocationListener in onCreate
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The address is geocoded and shown before the toast and before unregistering, so
                // the first fix that arrives is the one kept.
                getLocationAddress(location);

                ToastUtil.show(DiaryUpdateActivity.this,"定位成功！");
                // Unregistering here stops later fixes from overwriting the address or
                // repeating the toast.
                locationManager.removeUpdates(this);

            }

            // Shown each time the provider in use is turned off while updates are registered.
            @Override
            public void onProviderDisabled(String provider) {
                // Called when the provider is disabled
                ToastUtil.show(DiaryUpdateActivity.this,"无权限操作，建议打开位置权限！");
            }

            @Override
            public void onProviderEnabled(String provider) {
                // Called when the provider is enabled (not used in this case)
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Called when the provider status changes (not used in this case)
            }
        };
        // These four views share onClick, which dispatches on the view id.
        address_relativeLayout.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        image_return.setOnClickListener(this);

        // Copies the checked button's label into tv_weather_value, which is what a save sends. The
        // check() calls in queryDiaryDetail fire this too, so a loaded weather value also appears
        // in the label.
        weather_radio.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            //checkedId即为获得的RadioButton对象的ID
            RadioButton radioButton = findViewById(checkedId);
            tv_weather_value.setText(radioButton.getText().toString());
        });

        // Must be created before queryDiaryDetail(), which shows it as soon as a load request
        // starts.
        loadingDialog = new LoadingDialog(this);
        // The load runs once per creation. Its callbacks fill the form asynchronously, so anything
        // typed before they return is overwritten.
        queryDiaryDetail();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add:
                // The save stops here, before any validation, if no token is stored. The token is
                // sent as the "userToken" header.
                String token = MethodUtil.getToken();
                if(StringUtils.isEmpty(token)){
                    ToastUtil.show(this,getString(R.string.please_login));
                    return;
                }
                String updateTitle = diary_title.getText().toString();
                String updateDetailInfo = diary_detail_info.getText().toString();
                String address = address_edit.getText().toString();
                String phoneNum = phone_num_edit.getText().toString();
                String weatherStr = tv_weather_value.getText().toString();

                // Only the title and the details are required. Address, phone and weather may be
                // empty and are sent as-is.
                if(StringUtils.isEmpty(updateTitle)){
                    ToastUtil.show(this,getString(R.string.please_input)+"标题");
                    return;
                }
                if(StringUtils.isEmpty(updateDetailInfo)){
                    ToastUtil.show(this,getString(R.string.please_input)+"日记详情");
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", cId);
                    jsonObject.put("title", updateTitle);
                    jsonObject.put("detailInfo", updateDetailInfo);
                    // An empty weather label becomes "#晴", the same literal that the load path
                    // maps to sunny_btn.
                    if(!StringUtils.isNotEmpty(weatherStr)){
                        weatherStr = "#晴";
                    }
                    jsonObject.put("weather", weatherStr);
                    jsonObject.put("address", address);
                    jsonObject.put("phoneNum", phoneNum);
                    // The weekday is computed from the current date at save time, not taken from
                    // the loaded entry.
                    jsonObject.put("weekDay",DateUtils.getWeek(new Date()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismissed in both onSuccess and onFailure, so every finished request closes it.
                loadingDialog.show();
                HttpEntity entity = JsonUtil.Json2Entity(jsonObject);
                AsyncHttpClient updateClient = new AsyncHttpClient();
                updateClient.addHeader("userToken", token);
                // POSTs the JSON body to the update endpoint. The screen closes only if the
                // response code equals Constants.SUCESS_CODE.
                updateClient.post(this , "https://www.timecalc-service.example/timeCalculatorPlus/update/diary", entity, null, new JsonResponseHandler() {
                    //相应成功
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        loadingDialog.dismiss();
                        try {
                            // Any other code shows the server's "msg" and keeps the screen open. A
                            // missing "code" or "msg" key throws and falls into the generic error
                            // toast below.
                            if(response.getInt("code") == Constants.SUCESS_CODE) {
                                ToastUtil.show(DiaryUpdateActivity.this,getString(R.string.update) + getString(R.string.sucessful) + getString(R.string.go_home_page));
                                EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_DIARY_LIST));
                                DiaryUpdateActivity.this.finish();
                            } else {
                                ToastUtil.show(DiaryUpdateActivity.this,response.getString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.show(DiaryUpdateActivity.this,getString(R.string.update) + getString(R.string.error));
                        }
                    }
                    //响应失败
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(DiaryUpdateActivity.this,getString(R.string.update) + getString(R.string.error));
                    }
                });
                break;
            case R.id.btn_delete:
                // Read before the dialog opens. The confirm lambda captures this value, so the
                // delete uses the token present when the button was tapped.
                String delToken = MethodUtil.getToken();
                if(StringUtils.isEmpty(delToken)){
                    ToastUtil.show(this,getString(R.string.please_login));
                    return;
                }
                // 创建 AlertDialog.Builder 对象
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // 设置对话框的信息
                builder.setMessage("确定要删除吗？");
                // 设置肯定按钮
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // The delete request is sent only after the positive button is pressed. It is
                    // a GET with the id appended to the URL and no body.
                    loadingDialog.show();
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.addHeader("userToken", delToken);
                    client.get(this,"https://www.timecalc-service.example/timeCalculatorPlus/delete/diary"+"?id="+cId,(Header[]) null,(RequestParams) null,new JsonResponseHandler(){
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            loadingDialog.dismiss();
                            try {
                                // Handled like the save response: only SUCESS_CODE refreshes and
                                // closes the screen, any other code shows "msg", and an exception
                                // shows the generic delete error.
                                if(response.getInt("code") == Constants.SUCESS_CODE) {
                                    ToastUtil.show(DiaryUpdateActivity.this,getString(R.string.delete) + getString(R.string.sucessful) + getString(R.string.go_home_page));
                                    EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_DIARY_LIST));
                                    DiaryUpdateActivity.this.finish();
                                }else {
                                    ToastUtil.show(DiaryUpdateActivity.this,response.getString("msg"));
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.show(DiaryUpdateActivity.this,getString(R.string.delete) + getString(R.string.error));
                            }
                        }
                        // Every failure reported by the handler ends with the same generic delete
                        // error toast.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, throwable, errorResponse);
                            loadingDialog.dismiss();
                            ToastUtil.show(DiaryUpdateActivity.this,getString(R.string.delete) + getString(R.string.error));
                        }
                    });
                });
                // 设置否定按钮
                builder.setNegativeButton("取消", (dialog, which) -> {
                });
                // 创建并显示对话框
                AlertDialog dialog = builder.create();
                // The button colours are set after show() because the dialog's buttons exist only
                // once it has been shown.
                dialog.show();

                // 设置按钮字体颜色
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                break;
            case R.id.address_relativeLayout:
                // Location is requested only when neither fine nor coarse permission is held. The
                // request asks for fine alone, and the answer arrives in
                // onRequestPermissionsResult. If either permission is already granted, the fix
                // starts right away.
                if (ActivityCompat.checkSelfPermission(DiaryUpdateActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(DiaryUpdateActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    diary_update_is_show.setVisibility(View.VISIBLE);
                    ActivityCompat.requestPermissions(DiaryUpdateActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            LOCATION_PERMISSION_REQUEST_CODE);

                } else {
                    ToastUtil.show(this,"正在获取位置，请稍等");
                    getLocation();
                }
                break;
            case R.id.image_return:
                // Closes without saving and without posting any event.
                DiaryUpdateActivity.this.finish();
                break;
        }
    }
    private void initDiaryData() {
       phone_num_edit.setText(Build.MODEL);
    }
    /**
     * Does nothing if neither location permission is granted. Updates come from GPS_PROVIDER with
     * fine permission, else from NETWORK_PROVIDER, with no minimum time or distance.
     */
    private void getLocation() {
        // Check for permission (required for Android 6.0 and above)
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Request location updates. GPS needs fine permission; with coarse alone the network
            // provider is asked.
            boolean fine = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // With zero minimum time and distance, the first available fix is delivered at once.
            // The listener removes itself after that fix, so only one address is written.
            locationManager.requestLocationUpdates(fine ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

            // 设置超时时间为30秒，足够GPS冷启动定位
            new Handler().postDelayed(() -> {
                // 检查地址是否为空
                if (address_edit.getText().toString().isEmpty()) {
                   ToastUtil.show(this, "定位超时，请稍后再试。");
                }
                locationManager.removeUpdates(locationListener);
            }, 30000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener, so no fix is delivered to this activity after it is destroyed.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is checked. That is the fine permission, the only one requested. A
        // denial, or an empty array from a cancelled request, opens the settings dialog.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                diary_update_is_show.setVisibility(View.GONE);
                getLocation();
            } else {
                showOpenAuthFun();
            }
        }
    }
    /**
     * Asks Geocoder for at most one address and joins province, city, district, then either the
     * feature name or the street and number, each with a leading space. Null parts are skipped.
     * For example, admin "A", locality null, sub-locality "C" and feature "D" give "A C D". With
     * admin null the text starts with a space. An IOException or an empty result writes a fixed
     * English message instead.
     */
    private void getLocationAddress(Location location) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder addressText = new StringBuilder();

                // Append province
                if (address.getAdminArea() != null) {
                    addressText.append(address.getAdminArea());
                }

                // Append city
                if (address.getLocality() != null) {
                    addressText.append(" ").append(address.getLocality());
                }

                // Append district
                if (address.getSubLocality() != null) {
                    addressText.append(" ").append(address.getSubLocality());
                }
                // Check if featureName is available
                if (address.getFeatureName() != null) {
                    addressText.append(" ").append(address.getFeatureName());
                } else {
                    // If featureName is not available, append street and subethoroughfare
                    if (address.getThoroughfare() != null) {
                        addressText.append(" ").append(address.getThoroughfare());
                    }
                    if (address.getSubThoroughfare() != null) {
                        addressText.append(" ").append(address.getSubThoroughfare());
                    }
                }
                // Set the formatted address to the TextView
                address_edit.setText(addressText.toString());
            } else {
                address_edit.setText("Unable to find address for the location.");
            }
        } catch (IOException e) {
            e.printStackTrace();
            address_edit.setText("Unable to find address for the location.");
        }
    }
    /**
     * Sends a request only when both the "id" extra and the token are non-empty. Otherwise the
     * form stays blank with no message, though cId is still assigned.
     */
    private void queryDiaryDetail(){
        try {
            String token = MethodUtil.getToken();
            cId = getIntent().getStringExtra("id");
            if (StringUtils.isNotEmpty(cId)&&StringUtils.isNotEmpty(token)) {
                JSONObject params = new JSONObject();
                try {
                    params.put("id", cId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog exists because onCreate creates it before calling this method.
                loadingDialog.show();
                HttpEntity entity = JsonUtil.Json2Entity(params);
                AsyncHttpClient client = new AsyncHttpClient();
                client.addHeader("userToken", token);
                // POSTs {"id": cId} to the query endpoint and reads the entry from the "data"
                // array.
                client.post(this , "https://www.timecalc-service.example/timeCalculatorPlus/query/diary", entity, null, new JsonResponseHandler() {
                    //相应成功
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        loadingDialog.dismiss();
                        try {
                            if(response.getInt("code") == Constants.SUCESS_CODE) {
                                JSONArray jsonArray = response.getJSONArray("data");
                                List<DiaryBean> diaryBeans = MethodUtil.getDatasDiaryList(jsonArray,true);
                                // Only the first parsed entry is used. An empty list leaves the
                                // form blank without a message.
                                if (!CollectionUtils.isEmpty(diaryBeans)){
                                    DiaryBean diaryBean = diaryBeans.get(0);
                                    if(Objects.nonNull(diaryBean)){
                                       diary_title.setText(diaryBean.getTitle());
                                       diary_detail_info.setText(diaryBean.getDetailInfo());
                                       // Maps five weather literals to radio buttons. Checking a
                                       // button fires the group listener, which copies its label.
                                       // Any other value leaves nothing checked and the label
                                       // unchanged.
                                       if("#晴".equals(diaryBean.getWeather())){
                                           weather_radio.check(R.id.sunny_btn);
                                       }else if("#阴天".equals(diaryBean.getWeather())){
                                           weather_radio.check(R.id.yin_btn);
                                       }else if("#多云".equals(diaryBean.getWeather())){
                                           weather_radio.check(R.id.cloudy_btn);
                                       }else if("#雨".equals(diaryBean.getWeather())){
                                           weather_radio.check(R.id.rain_btn);
                                       }else if("#雪".equals(diaryBean.getWeather())){
                                           weather_radio.check(R.id.snow_btn);
                                       }

                                       // A null or empty address or phone is shown as an empty
                                       // field.
                                       address_edit.setText(StringUtils.isNotEmpty(diaryBean.getAddress())? diaryBean.getAddress()  : "");
                                       phone_num_edit.setText(StringUtils.isNotEmpty(diaryBean.getPhoneNum())? diaryBean.getPhoneNum()  : "");
                                        // Runs only after an entry has been loaded, so a failed or
                                        // empty load leaves the address row at its layout
                                        // visibility.
                                        checkIsShowVivoAddress();
                                    }
                                }
                            } else {
                                ToastUtil.show(DiaryUpdateActivity.this,response.getString("msg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.show(DiaryUpdateActivity.this,getString(R.string.query)+getString(R.string.error));
                        }
                    }
                    //响应失败
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        loadingDialog.dismiss();
                        ToastUtil.show(DiaryUpdateActivity.this,getString(R.string.query)+getString(R.string.error));
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Explains why location access is needed, inside a framework AlertDialog built from a custom
     * layout. Both buttons hide the permission hint and close the dialog, and "sure" first opens
     * the app's settings. Nothing re-checks permission on return, so the user taps the address row
     * again.
     */
    private void showOpenAuthFun() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_open_auth, null);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel);
        Button btn_sure = dialogView.findViewById(R.id.btn_sure);
        TextView showMsg = dialogView.findViewById(R.id.show_msg);
        showMsg.setText("为了保证您正常使用此功能，需要获取您的手机定位权限。请您手动开启相关授权");
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        android.app.AlertDialog dialog = builder.create();
        // The window background is made transparent so only the custom layout's own background
        // shows. getWindow() is usable here because create() has already run.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodUtil.openSettingsForApp(DiaryUpdateActivity.this);
                diary_update_is_show.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diary_update_is_show.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        // Present the custom dialog
        dialog.show();
    }
    /**
     * Decides whether to show the address row, from the stored code and Build.MANUFACTURER. If the
     * manufacturer differs from the literal, the row is shown whatever the code. If it matches,
     * the row is shown only when the code is exactly "0". For example, code "1" or an empty code
     * with a matching manufacturer leaves the row as it was. This method never hides the row.
     */
    private void checkIsShowVivoAddress(){
        String isShowVivoAddressCode = MethodUtil.getIsShowVivoAddressCode();
        String currentPhoneManufacturer = Build.MANUFACTURER;
        if(StringUtils.isNotEmpty(isShowVivoAddressCode)){
            if(!"vivo".equals(currentPhoneManufacturer)){
                update_address_linearLayout.setVisibility(View.VISIBLE);
            }else {
                if("0".equals(isShowVivoAddressCode)){
                    update_address_linearLayout.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if(!"vivo".equals(currentPhoneManufacturer)){
                update_address_linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
