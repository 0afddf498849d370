/*
 * Lets a logged-in user write a diary entry with title, body, weather and an optional address,
 * then posts it as JSON to the server with the stored token in a userToken header. Submit checks
 * the token, title and body in that order, and on a success code it posts LOAD_DIARY_LIST on the
 * default EventBus and finishes. Tapping the address row starts a location flow: a missing
 * permission is requested first, then getLocation registers a listener whose first fix is
 * reverse-geocoded into the address field, while a 30-second callback stops updates. The location
 * manager and listener are shared fields, so onDestroy and the timeout can unregister the same
 * listener.
 */
package com.obtato.timecalculator.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.obtato.timecalculator.R;
import com.obtato.timecalculator.base.MessageEvent;
import com.obtato.timecalculator.dialog.LoadingDialog;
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

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日记内容
 */
public class DiaryActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView image_return;
    TextView tv_title_value;
    private Button submit_btn;
    private EditText diary_title;
    private EditText diary_detail_info;
    private TextView diary_detail_info_count;
    private RadioGroup weather_radio;
    private TextView tv_weather_value;
    private RelativeLayout address_relativeLayout;
    private TextView address_edit;
    private TextView phone_num_edit;
    private LinearLayout diary_add_is_show;
    /**
     * Shown before each submit request and dismissed in both the success and the failure callback.
     */
    LoadingDialog loadingDialog;
    LinearLayout add_address_linearLayout;
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the location request made
     * from onClick.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diary);

        tv_title_value = findViewById(R.id.tv_title_value);
        tv_title_value.setText(getString(R.string.diary_text));
        image_return = findViewById(R.id.image_return);
        image_return.setOnClickListener(this);

        submit_btn = findViewById(R.id.submit_btn);
        diary_title = findViewById(R.id.diary_title);
        diary_detail_info = findViewById(R.id.diary_detail_info);
        diary_detail_info_count = findViewById(R.id.diary_detail_info_count);
        weather_radio = findViewById(R.id.weather_radio);
        tv_weather_value = findViewById(R.id.tv_weather_value);
        address_relativeLayout = findViewById(R.id.address_relativeLayout);
        address_edit = findViewById(R.id.address_edit);
        phone_num_edit = findViewById(R.id.phone_num_edit);
        diary_add_is_show = findViewById(R.id.diary_add_is_show);
        loadingDialog = new LoadingDialog(DiaryActivity.this);
        add_address_linearLayout = findViewById(R.id.add_address_linearLayout);

        /**
         * 内容输入框字数统计
         */
        diary_detail_info.addTextChangedListener(new TextWatcher() {
            // Holds the length seen by the latest onTextChanged. Callbacks run before, on, then
            // after, so beforeTextChanged still shows the count from the previous edit and
            // afterTextChanged shows the new total; typing a 6th character shows 5/3000 and then
            // 6/3000. The 3000 is only displayed, and nothing in this watcher limits input.
            private int current_Length = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                current_Length = diary_detail_info.getText().length();//The total number of existing characters

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                diary_detail_info_count.setText(current_Length + "/3000");
            }

            @Override
            public void afterTextChanged(Editable s) {
                diary_detail_info_count.setText(current_Length + "/3000");
            }

        });

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //定位监听
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // 位置变化时将触发的回调方法
                // 进行反向地理编码以获取地址
                getLocationAddress(location);
                // The toast appears after getLocationAddress returns, whether it found an address
                // or set the fallback text.
                ToastUtil.show(DiaryActivity.this, "定位成功！");
                // One fix is enough, so the listener unregisters itself after the first location
                // and stops further location updates.
                locationManager.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // 提供者状态变化时将触发的回调方法
            }

            @Override
            public void onProviderEnabled(String provider) {
                // 当定位提供者被启用时将触发的回调方法
            }

            @Override
            public void onProviderDisabled(String provider) {
                // 当定位提供者被禁用时将触发的回调方法
                ToastUtil.show(DiaryActivity.this, "无权限操作，建议打开位置权限！");
            }
        };

        address_relativeLayout.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        weather_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the newly checked button, so its label becomes the text
                // that submit later reads as the weather.
                RadioButton userRadioButton = findViewById(checkedId);
                String userWeather = userRadioButton.getText().toString();
                tv_weather_value.setText(userWeather);
            }
        });

        // Runs after all views and listeners are set up, since it writes into views found above.
        initDiaryData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_return) {
            finish();
        } else if (id == R.id.submit_btn) {
            // Submit needs a non-empty token; without one it stops before any validation or
            // request.
            String token = MethodUtil.getToken();
            if (StringUtils.isEmpty(token)) {
                ToastUtil.show(DiaryActivity.this, getString(R.string.please_login));
                return;
            }

            String title = diary_title.getText().toString();
            String detailInfo = diary_detail_info.getText().toString();
            String address = address_edit.getText().toString();
            String phoneNum = phone_num_edit.getText().toString();
            String weather = tv_weather_value.getText().toString();

            // The title is checked before the body, so when both are empty only the title prompt
            // appears.
            if (StringUtils.isEmpty(title)) {
                ToastUtil.show(DiaryActivity.this, getString(R.string.please_input) + "标题");
                return;
            }

            if (StringUtils.isEmpty(detailInfo)) {
                ToastUtil.show(DiaryActivity.this, getString(R.string.please_input) + "日记详情");
                return;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", title);
                jsonObject.put("detailInfo", detailInfo);
                // When no weather button was picked, the label text is empty and the fixed default
                // label is sent instead.
                if (!StringUtils.isNotEmpty(weather)) {
                    weather = "#晴";
                }
                jsonObject.put("weather", weather);
                jsonObject.put("address", address);
                jsonObject.put("phoneNum", phoneNum);
                // The date and weekday come from the device clock at submit time, not from when
                // writing began.
                jsonObject.put("diaryTime", DateUtils.getNowTimeYmd());
                jsonObject.put("weekDay", DateUtils.getWeek(new Date()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadingDialog.show();
            HttpEntity httpEntity = JsonUtil.Json2Entity(jsonObject);
            AsyncHttpClient client = new AsyncHttpClient();
            // A new client is made for each submit, and the token travels as the userToken header
            // rather than in the body.
            client.addHeader("userToken", token);
            client.post(this, "https://api.timecalc.example/timeCalculatorPlus/add/diary", httpEntity, null, new JsonResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    loadingDialog.dismiss();
                    try {
                        // A missing or non-integer code, or a missing msg on a failure code,
                        // throws into the catch below and shows the generic add-error toast.
                        int code = response.getInt("code");
                        if (code == Constants.SUCESS_CODE) {
                            ToastUtil.show(DiaryActivity.this, getString(R.string.release_text) +
                                    getString(R.string.sucessful) +
                                    getString(R.string.go_home_page)
                            );
                            // Posted before finish, so subscribers can reload the diary list while
                            // this screen closes.
                            EventBus.getDefault().post(new MessageEvent(MessageEvent.LOAD_DIARY_LIST));
                            finish();
                        } else {
                            String msg = response.getString("msg");
                            ToastUtil.show(DiaryActivity.this, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(DiaryActivity.this, getString(R.string.add) + getString(R.string.error));
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Any transport or HTTP error ends here: the dialog is dismissed and only a
                    // generic error toast is shown, without the server's message.
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    loadingDialog.dismiss();
                    ToastUtil.show(DiaryActivity.this, getString(R.string.add) + getString(R.string.error));
                }
            });
        } else if (id == R.id.address_relativeLayout) {
            // The request is made only when both fine and coarse are denied; with either one
            // granted, the code goes straight to getLocation. Only fine location is asked for, and
            // the hint panel stays visible until the permission answer or the settings dialog
            // hides it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                diary_add_is_show.setVisibility(View.VISIBLE);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            } else {
                ToastUtil.show(DiaryActivity.this, "正在获取位置，请稍等");
                getLocation();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void initDiaryData() {
        // The field named for a phone number is prefilled with the device brand, and whatever text
        // it holds at submit is sent as phoneNum.
        phone_num_edit.setText(Build.BRAND);
        checkIsShowVivoAddress();
    }

    @SuppressLint("MissingPermission")
    private void getLocation() {
        // Checked again because onRequestPermissionsResult also calls this method; with neither
        // permission granted, it does nothing and no timeout is scheduled.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

            // 当有权限时执行位置获取逻辑
            // GPS needs fine permission; with coarse alone the network provider is asked.
            boolean fine = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // A zero minimum time and distance ask for updates as often as the provider gives
            // them; the listener removes itself after the first one.
            locationManager.requestLocationUpdates(fine ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

            // After 30 s, long enough for a cold GPS fix, updates are stopped; an empty address
            // field then means no fix has arrived, and a timeout toast is shown.
            new Handler().postDelayed(() -> {
                if (address_edit.getText().toString().isEmpty()) {
                    ToastUtil.show(DiaryActivity.this, "定位超时，请稍后再试。");
                }
                locationManager.removeUpdates(locationListener);
            }, 30000);// 30s后去判断

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener, which holds this activity, so it gets no more fixes after the
        // activity is destroyed.
        locationManager.removeUpdates(locationListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                // grantResults[0] is the answer for the only permission requested, fine location;
                // an empty array, as when the request is interrupted, takes the dialog path.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    diary_add_is_show.setVisibility(View.GONE);
                    getLocation();
                } else {
                    showOpenAuthFun();
                }
                break;
        }
    }

    private void getLocationAddress(Location location) {
        // The default locale makes the geocoder return place names in the device language.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        try {
            // 获取与给定经纬度信息相匹配的地址列表
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder addressText = new StringBuilder();

                // Parts are joined with single spaces, so a result with admin area A, locality L,
                // sublocality S and feature F gives "A L S F"; a missing admin area leaves a
                // leading space.
                if (address.getAdminArea() != null) {
                    addressText.append(address.getAdminArea()); // 可获取省份、州或类似区域信息
                }

                if (address.getLocality() != null) {
                    addressText.append(" ").append(address.getLocality()); // 可获取地区地址的特定部分
                }

                if (address.getSubLocality() != null) {
                    addressText.append(" ").append(address.getSubLocality()); // 可获取区、县或类似区域信息
                }

                // The street and house number are used only when there is no feature name, so they
                // are never combined with it.
                if (address.getFeatureName() != null) {
                    addressText.append(" ").append(address.getFeatureName()); // 可获取特定的地标名称或建筑物名称
                } else {
                    if (address.getThoroughfare() != null) addressText.append(" ").append(address.getThoroughfare()); // 可获取地区地址中的道路或街道部分
                    if (address.getSubThoroughfare() != null) addressText.append(" ").append(address.getSubThoroughfare()); // 可获取地区地址中的门牌号
                }
                // 更新至指定的文本视图
                address_edit.setText(addressText.toString());
            } else {
                // 若无法找到地址，执行相应的处理操作
                address_edit.setText("Unable to find address for the location.");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // This fallback text is non-empty, so the timeout check treats it as a result.
            address_edit.setText("Unable to find address for the location.");
        }
    }

    /**
     * Shown when location permission is refused; the layout is inflated without a parent because
     * the dialog supplies its own window.
     */
    private void showOpenAuthFun() {
        View layout = LayoutInflater.from(DiaryActivity.this).inflate(R.layout.dialog_open_auth, null);
        Button btn_cancel = layout.findViewById(R.id.btn_cancel);
        Button btn_sure = layout.findViewById(R.id.btn_sure);
        TextView show_msg = layout.findViewById(R.id.show_msg);
        String warnMsg = "为了保证您正常使用此功能，需要获取您的手机定位权限。请您手动开启相关授权";

        show_msg.setText(warnMsg);

        AlertDialog.Builder builder = new AlertDialog.Builder(DiaryActivity.this);
        builder.setView(layout);
        AlertDialog dialog = builder.create();
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's settings page so the user can grant location there.
                MethodUtil.openSettingsForApp(DiaryActivity.this);
                diary_add_is_show.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons hide the hint panel that onClick made visible when it asked for
                // permission.
                diary_add_is_show.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets only VISIBLE and never hides, so the layout's own default applies when no branch
     * matches. For a manufacturer string other than the one compared, the row is shown whatever
     * the stored code is; for the matching one, it is shown only when the code is exactly "0". For
     * example, the matching manufacturer with code "1" or an empty code leaves the row untouched.
     */
    private void checkIsShowVivoAddress() {
        String isShowVivoAddressCode = MethodUtil.getIsShowVivoAddressCode();
        String manufacturer = Build.MANUFACTURER;
        if (StringUtils.isNotEmpty(isShowVivoAddressCode)) {
            if (!"vivo".equals(manufacturer)) {
                add_address_linearLayout.setVisibility(View.VISIBLE);
            } else if ("0".equals(isShowVivoAddressCode)) {
                add_address_linearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!"vivo".equals(manufacturer)) {
                add_address_linearLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
