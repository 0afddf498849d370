/*
 * Holds static helpers for the app: reading and updating the signed-in user record, turning server
 * JSON into bean lists, and two async HTTP calls. The user record is Gson JSON stored under
 * "data"/"userinfo". The login, token, member and email helpers each re-read and re-parse that
 * record on every call. Each parser copies named fields from an already-extracted JSONArray or
 * JSONObject into new beans, in array order. update() saves server-driven flags under "calculate",
 * and getIsShowVerificationCode and getIsShowVivoAddressCode later return whatever the last fully
 * parsed successful update saved.
 */
package com.obtato.timecalculator.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obtato.timecalculator.bean.HolidayBean;
import com.obtato.timecalculator.bean.UpdateVersionBean;
import com.obtato.timecalculator.bean.UserInfoBean;
import com.obtato.timecalculator.bean.WorkingDayBean;
import com.obtato.timecalculator.dialog.UpdateDialog;
import com.obtato.timecalculator.entity.CommemorationDayBean;
import com.obtato.timecalculator.entity.CountDownDayBean;
import com.obtato.timecalculator.entity.DiaryBean;
import com.obtato.timecalculator.entity.GoodsBean;
import com.obtato.timecalculator.entity.SolarTermsBean;
import com.obtato.timecalculator.entity.TimeCapsuleBean;
import com.obtato.timecalculator.entity.TodayInHistoryBean;

import cz.msebera.android.httpclient.Header;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MethodUtil {
    public static String encryptMD5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Hashes the string's bytes in the platform default charset; a null str throws
            // NullPointerException here, outside the catch. The 16-byte digest becomes 32
            // lowercase hex characters.
            byte[] result = digest.digest(str.getBytes());

            StringBuilder buffer = new StringBuilder();
            for (byte b : result) {
                // Masking turns the signed byte into 0..255, so a byte of -1 becomes 255 ("ff")
                // rather than a negative value with a long hex form.
                int number = b & 0xff;
                String hex = Integer.toHexString(number);
                // Pads single-digit values so every byte takes exactly two characters, e.g. 10
                // gives "0a", not "a"; without it the result would be shorter and ambiguous.
                if (hex.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(hex);
            }

            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception becomes unchecked, so callers need no try/catch.
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取账号
     *
     * @return
     */
    public static String getUserName() {
        // Returns "" rather than null when no record is stored, so checkIsLogin can simply test
        // for emptiness.
        String userInfo = SPManager.readString("data", "userinfo");
        String userName = "";
        if (!TextUtils.isEmpty(userInfo)) {
            UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
            userName = userInfoBean.getUserName();
        }
        return userName;
    }

    /**
     * 获取用户详细信息
     *
     * @return
     */
    public static UserInfoBean getUserDetailInfo() {
        // Unlike getUserName, returns null when nothing is stored, so callers must null-check;
        // getUserInfoBean gives the same result.
        String userInfo = SPManager.readString("data", "userinfo");
        if (!TextUtils.isEmpty(userInfo)) {
            UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
            return userInfoBean;
        }
        return null;
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public static boolean checkIsLogin() {
        // Login is judged only by a non-empty user name in the stored record; a stored record
        // whose name is empty counts as logged out.
        String userName = getUserName();
        return !TextUtils.isEmpty(userName);
    }

    /**
     * 获取Token
     * @return
     */
    public static String getToken() {
        // Returns "" when no record is stored, matching getUserName.
        String userInfo = SPManager.readString("data", "userinfo");
        String token = "";
        if (!TextUtils.isEmpty(userInfo)) {
            UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
            token = userInfoBean.getToken();
        }
        return token;
    }

    /**
     * 查看纪念日
     *
     * @return
     */
    public static List<CommemorationDayBean> getDatasCommemorationDayList(JSONArray jsonArray) throws JSONException {
        // Every element must carry all eight keys; getString throws JSONException on a missing
        // one, which aborts the whole call, and beans already built are lost.
        List<CommemorationDayBean> beanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            CommemorationDayBean bean = new CommemorationDayBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setId(jsonObject.getString("id"));
            bean.setcName(jsonObject.getString("cname"));
            bean.setcCTime(jsonObject.getString("cctime"));
            bean.setIsTop(jsonObject.getString("isTop"));
            bean.setIsChineseCalendar(jsonObject.getString("isChineseCalendar"));
            bean.setInputTime(jsonObject.getString("inputTime"));
            bean.setcDesc(jsonObject.getString("cdesc"));
            bean.setWeekDay(jsonObject.getString("weekDay"));

            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * 查看倒数日
     *
     * @return
     */
    public static List<CountDownDayBean> getDatasCountDownDayList(JSONArray jsonArray) throws JSONException {
        // Reads the same keys as the commemoration list, plus "isNotice" and "inputMinute"; a
        // missing key aborts the whole list with JSONException.
        List<CountDownDayBean> beanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            CountDownDayBean bean = new CountDownDayBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setId(jsonObject.getString("id"));
            bean.setcName(jsonObject.getString("cname"));
            bean.setcCTime(jsonObject.getString("cctime"));
            bean.setIsTop(jsonObject.getString("isTop"));
            bean.setIsChineseCalendar(jsonObject.getString("isChineseCalendar"));
            bean.setInputTime(jsonObject.getString("inputTime"));
            bean.setcDesc(jsonObject.getString("cdesc"));
            bean.setIsNotice(jsonObject.getString("isNotice"));
            bean.setInputMinute(jsonObject.getString("inputMinute"));
            bean.setWeekDay(jsonObject.getString("weekDay"));

            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * 查询日记
     *
     * @return
     */
    public static List<DiaryBean> getDatasDiaryList(JSONArray jsonArray, boolean isDetail) throws JSONException {
        // isDetail chooses which text key is required: "detailInfo" for the full entry, otherwise
        // "detailInfoAbbreviation". The other bean field is left unset.
        List<DiaryBean> beanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            DiaryBean bean = new DiaryBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setId(jsonObject.getString("id"));
            bean.setTitle(jsonObject.getString("title"));
            if (isDetail) {
                bean.setDetailInfo(jsonObject.getString("detailInfo"));
            } else {
                bean.setDetailInfoAbbreviation(jsonObject.getString("detailInfoAbbreviation"));
            }
            bean.setWeather(jsonObject.getString("weather"));
            bean.setAddress(jsonObject.getString("address"));
            bean.setPhoneNum(jsonObject.getString("phoneNum"));
            bean.setDiaryTime(jsonObject.getString("diaryTime"));
            bean.setWeekDay(jsonObject.getString("weekDay"));

            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * 查询纪念日名称列表
     *
     * @return
     */
    public static List<CommemorationDayBean> getDatasCommemorationDayNameList(JSONArray jsonArray) throws JSONException {
        // The name list uses different server keys ("commemorationId" and so on) but fills the
        // same bean fields as the full list, so both can feed the same bean type. Only four fields
        // are set.
        List<CommemorationDayBean> beanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            CommemorationDayBean bean = new CommemorationDayBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setId(jsonObject.getString("commemorationId"));
            bean.setcName(jsonObject.getString("commemorationName"));
            bean.setcCTime(jsonObject.getString("commemorationTime"));
            // The flag is read with getBoolean into a separate boolean setter, not as a string
            // like the other fields.
            bean.setCommemorationFlagBol(jsonObject.getBoolean("commemorationFlag"));

            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * 查询倒数日名称列表
     *
     * @return
     */
    public static List<CountDownDayBean> getDatasCountDownDayNameList(JSONArray jsonArray) throws JSONException {
        // Only id, name and time are filled from the countdown-specific keys; all other bean
        // fields stay unset.
        List<CountDownDayBean> beanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            CountDownDayBean bean = new CountDownDayBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setId(jsonObject.getString("countdownId"));
            bean.setcName(jsonObject.getString("countdownName"));
            bean.setcCTime(jsonObject.getString("countdownTime"));

            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * Each top-level key maps to an array of six solar-term entries and yields one bean. The
     * result follows the order of the keys in the JSON.
     */
    public static List<SolarTermsBean> getDatasSolarTermsList(JSONObject jsonObject) throws JSONException {
        List<SolarTermsBean> beanList = new ArrayList<>();

        // Keys are gathered first so the loop below can call getJSONArray while keeping the
        // iterator's order.
        Iterator<String> iterator = jsonObject.keys();
        Set<String> keys = new LinkedHashSet<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            keys.add(key);
        }

        for (String key : keys) {
            JSONArray jsonArray = jsonObject.getJSONArray(key);
            SolarTermsBean bean = new SolarTermsBean();

            // An empty array yields no bean, so the list can be shorter than the key count. A
            // non-empty array with fewer than six entries throws JSONException at the first
            // missing index, and the whole call fails.
            if (Objects.nonNull(jsonArray) && jsonArray.length() > 0) {
                // The season is taken from the first entry only; every entry supplies the name,
                // Gregorian date, time and lunar date for its slot.
                bean.setTvJijie(((JSONObject) jsonArray.get(0)).getString("season"));
                bean.setTvOneName(((JSONObject) jsonArray.get(0)).getString("solarTerms"));
                bean.setTvOneGregorianCalendarDate(((JSONObject) jsonArray.get(0)).getString("yearMonthDay"));
                bean.setTvOneTime(((JSONObject) jsonArray.get(0)).getString("hourMinuteSecond"));
                bean.setTvOneLunarCalendarDate(((JSONObject) jsonArray.get(0)).getString("lunarDate"));

                bean.setTvTwoName(((JSONObject) jsonArray.get(1)).getString("solarTerms"));
                bean.setTvTwoGregorianCalendarDate(((JSONObject) jsonArray.get(1)).getString("yearMonthDay"));
                bean.setTvTwoTime(((JSONObject) jsonArray.get(1)).getString("hourMinuteSecond"));
                bean.setTvTwoLunarCalendarDate(((JSONObject) jsonArray.get(1)).getString("lunarDate"));

                bean.setTvThreeName(((JSONObject) jsonArray.get(2)).getString("solarTerms"));
                bean.setTvThreeGregorianCalendarDate(((JSONObject) jsonArray.get(2)).getString("yearMonthDay"));
                bean.setTvThreeTime(((JSONObject) jsonArray.get(2)).getString("hourMinuteSecond"));
                bean.setTvThreeLunarCalendarDate(((JSONObject) jsonArray.get(2)).getString("lunarDate"));

                bean.setTvFourName(((JSONObject) jsonArray.get(3)).getString("solarTerms"));
                bean.setTvFourGregorianCalendarDate(((JSONObject) jsonArray.get(3)).getString("yearMonthDay"));
                bean.setTvFourTime(((JSONObject) jsonArray.get(3)).getString("hourMinuteSecond"));
                bean.setTvFourLunarCalendarDate(((JSONObject) jsonArray.get(3)).getString("lunarDate"));

                bean.setTvFiveName(((JSONObject) jsonArray.get(4)).getString("solarTerms"));
                bean.setTvFiveGregorianCalendarDate(((JSONObject) jsonArray.get(4)).getString("yearMonthDay"));
                bean.setTvFiveTime(((JSONObject) jsonArray.get(4)).getString("hourMinuteSecond"));
                bean.setTvFiveLunarCalendarDate(((JSONObject) jsonArray.get(4)).getString("lunarDate"));

                bean.setTvSixName(((JSONObject) jsonArray.get(5)).getString("solarTerms"));
                bean.setTvSixGregorianCalendarDate(((JSONObject) jsonArray.get(5)).getString("yearMonthDay"));
                bean.setTvSixTime(((JSONObject) jsonArray.get(5)).getString("hourMinuteSecond"));
                bean.setTvSixLunarCalendarDate(((JSONObject) jsonArray.get(5)).getString("lunarDate"));

                beanList.add(bean);
            }
        }
        return beanList;
    }

    /**
     * 更新APP
     *
     * @param isNotice
     */
    public static void update(final Boolean isNotice, final Context context) {
        // isNotice true is a user-requested check: a dialog appears for any newer version, and a
        // toast reports the current version otherwise. With false, only a newer version marked
        // isForce "1" shows the dialog, and nothing appears when up to date. A null isNotice
        // throws on unboxing inside the try, so it is only logged.
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(context, "https://www.appserver.example/timeCalculatorPlus/v10/queryAppVersion", (Header[]) null, (RequestParams) null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    if (response.getInt("code") == Constants.SUCESS_CODE) {
                        JSONObject jsonObject = response.getJSONObject("data");

                        // The three flags are read before the version fields, so a missing flag
                        // key aborts before any dialog and before any flag is saved.
                        String isShowVerificationCode = jsonObject.getString("isShowVerificationCode");

                        String isShowAdCode = jsonObject.getString("isShowAdCode");

                        String isShowVivoAddressCode = jsonObject.getString("isShowVivoAddressCode");

                        UpdateVersionBean bean = new UpdateVersionBean();
                        bean.setId(jsonObject.getInt("id"));
                        bean.setVersionNum(jsonObject.getInt("versionNum"));
                        bean.setVersion(jsonObject.getString("version"));
                        bean.setUpdateContent(jsonObject.getString("updateContent"));
                        bean.setIsForce(jsonObject.getString("isForce"));
                        bean.setReleaseTime(jsonObject.getString("releaseTime"));

                        // Only a strictly higher server versionNum counts as an update. For
                        // example, server 12 against local 10 with isForce "0" and isNotice false
                        // shows nothing.
                        int versionCode = AppUtils.getAppVersionCode();
                        if (bean.getVersionNum() > versionCode) {
                            // This condition reduces to isNotice or isForce equal to "1".
                            if ((!isNotice && "1".equals(bean.getIsForce())) || isNotice) {
                                UpdateDialog dialog = new UpdateDialog(context, bean.getUpdateContent(), bean.getVersion());
                                dialog.setCanceledOnTouchOutside(true);
                                dialog.show();

                                dialog.getWindow().setBackgroundDrawable(null);
                            }
                        } else {
                            if (isNotice) {
                                ToastUtil.show(context, "当前已是最新版本");
                            }
                        }

                        // The flags are saved only after the version logic finishes without an
                        // exception. Any parse failure above leaves the previously stored values
                        // in place.
                        SPManager.save("calculate", "isShowVerificationCode", isShowVerificationCode);

                        SPManager.save("calculate", "isShowAdCode", isShowAdCode);

                        SPManager.save("calculate", "isShowVivoAddressCode", isShowVivoAddressCode);
                    } else {
                        // A non-success code shows the server's msg as a toast, whatever isNotice
                        // is.
                        ToastUtil.show(context, response.getString("msg"));
                    }
                } catch (Exception e) {
                    // Parse and UI errors are only logged; the caller gets no signal.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Network failures go only to the base handler, so no message reaches the user
                // even when isNotice is true.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }

    /**
     * 更新邮箱账号
     *
     * @param emailNum
     */
    public static void updateUserEmailNum(String emailNum) {
        // Updates the stored record by reading it, parsing it, deleting the key, changing the
        // email and saving it again. Without a stored record nothing happens, and no new record is
        // created.
        String userInfo = SPManager.readString("data", "userinfo");
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            UserInfoBean userInfoBean = gson.fromJson(userInfo, UserInfoBean.class);

            SPManager.delete("data", "userinfo");

            userInfoBean.setEmailNum(emailNum);
            SPManager.save("data", "userinfo", gson.toJson(userInfoBean));
        }
    }

    /**
     * 获取节假日列表
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    public static List<HolidayBean> getHolidayList(JSONArray jsonArray) throws JSONException {
        // Maps "yearMonthDay" to holidayTime and "fromNowOn" to holidayAlso; all three keys are
        // required for each element.
        List<HolidayBean> beanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            HolidayBean bean = new HolidayBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setHolidayName(jsonObject.getString("holidayName"));
            bean.setHolidayTime(jsonObject.getString("yearMonthDay"));
            bean.setHolidayAlso(jsonObject.getString("fromNowOn"));

            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * 打开系统设置应用
     *
     * @param context
     */
    public static void openSettingsForApp(Context context) {
        // Opens the system settings detail screen for this app, addressed by a "package:" URI
        // built from the running package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static String getIsShowVerificationCode() {
        // Returns the flag last saved by update(), under the "calculate" store.
        String isShowVerificationCode = SPManager.readString("calculate", "isShowVerificationCode");
        return isShowVerificationCode;
    }

    /**
     * 获取工作日列表
     *
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    public static List<WorkingDayBean> getDatasWorkingDayList(JSONArray jsonArray) throws JSONException {
        // All four keys are required per element and are kept as strings.
        List<WorkingDayBean> workingDayBeanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            WorkingDayBean bean = new WorkingDayBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setYearMonthDayColumn(jsonObject.getString("yearMonthDayColumn"));
            bean.setFestivalSolarTerms(jsonObject.getString("festivalSolarTerms"));
            bean.setIsWeekDay(jsonObject.getString("isWeekDay"));
            bean.setWeekFlag(jsonObject.getString("weekFlag"));

            workingDayBeanList.add(bean);
        }
        return workingDayBeanList;
    }

    public static String getIsShowVivoAddressCode() {
        // Reads the flag that update() saves alongside isShowVerificationCode.
        String isShowVivoAddressCode = SPManager.readString("calculate", "isShowVivoAddressCode");
        return isShowVivoAddressCode;
    }

    /**
     * 控制Dialog宽度
     *
     * @param dialog
     * @param resources
     */
    public static void setWindowsWidth(AlertDialog dialog, Resources resources) {
        // Sets the dialog width to the screen width minus 100 raw pixels, not dp; a 1080-pixel
        // screen gives 980. Height is unchanged, and a dialog without a window is left untouched.
        Window window = dialog.getWindow();

        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();

            lp.width = resources.getDisplayMetrics().widthPixels - 100;

            window.setAttributes(lp);
        }
    }

    /**
     * 查询时间胶囊列表
     *
     * @param jsonArray
     * @param isDetail
     * @return
     * @throws JSONException
     */
    public static List<TimeCapsuleBean> getDatasTimeCapsuleList(JSONArray jsonArray, boolean isDetail) throws JSONException {
        // "detailInfo" is read only when isDetail is true and otherwise stays unset; the other six
        // keys are always required.
        List<TimeCapsuleBean> beanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            TimeCapsuleBean bean = new TimeCapsuleBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setId(jsonObject.getString("id"));
            bean.setUserName(jsonObject.getString("userName"));
            bean.setOtherUserName(jsonObject.getString("otherUserName"));

            bean.setStillHowManyDay(jsonObject.getString("stillHowManyDay"));
            bean.setOpenTime(jsonObject.getString("openTime"));
            bean.setCreateTime(jsonObject.getString("createTime"));

            if (isDetail) {
                bean.setDetailInfo(jsonObject.getString("detailInfo"));
            }
            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * 商品信息集合
     *
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    public static List<GoodsBean> getGoodsInfoList(JSONArray jsonArray) throws JSONException {
        // Prices stay as strings, just as the server sent them.
        List<GoodsBean> beanList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            GoodsBean bean = new GoodsBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setId(jsonObject.getString("id"));
            bean.setGoodName(jsonObject.getString("goodName"));
            bean.setGoodPrice(jsonObject.getString("goodPrice"));
            bean.setGoodOriginalPrice(jsonObject.getString("goodOriginalPrice"));

            beanList.add(bean);
        }
        return beanList;
    }

    /**
     * Gives the same result as getUserDetailInfo: null when no record is stored.
     */
    public static UserInfoBean getUserInfoBean() {
        String userInfo = SPManager.readString("data", "userinfo");
        UserInfoBean userInfoBean = null;
        if (!TextUtils.isEmpty(userInfo)) {
            Gson gson = new Gson();
            userInfoBean = gson.fromJson(userInfo, UserInfoBean.class);
        }
        return userInfoBean;
    }

    public static String getMemberType() {
        // Returns "1" when a record exists and its memberTime differs from the fixed not-a-member
        // text, otherwise "0". A logged-out user gets "0", and a null memberTime counts as "1"
        // because equals is called on the literal.
        UserInfoBean userInfoBean = getUserInfoBean();
        String memberType = "0";
        if (Objects.nonNull(userInfoBean) && !"暂未开通会员服务".equals(userInfoBean.getMemberTime())) {
            memberType = "1";
        }
        return memberType;
    }

    public static List<TodayInHistoryBean> getTodayInHistoryList(JSONArray jsonArray) throws JSONException {
        // List entries omit "detailInfo", while getTodayInHistory reads it for a single entry.
        List<TodayInHistoryBean> beanList = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            TodayInHistoryBean bean = new TodayInHistoryBean();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            bean.setId(jsonObject.getString("id"));
            bean.setMonthDayColumn(jsonObject.getString("monthDayColumn"));
            bean.setTitleInfo(jsonObject.getString("titleInfo"));
            bean.setYearColumn(jsonObject.getString("yearColumn"));

            beanList.add(bean);
        }
        return beanList;
    }

    public static TodayInHistoryBean getTodayInHistory(JSONObject jsonObject) throws JSONException {
        // Reads the same four keys as the list version plus "detailInfo"; any missing key throws.
        TodayInHistoryBean bean = new TodayInHistoryBean();
        bean.setId(jsonObject.getString("id"));
        bean.setMonthDayColumn(jsonObject.getString("monthDayColumn"));
        bean.setTitleInfo(jsonObject.getString("titleInfo"));
        bean.setYearColumn(jsonObject.getString("yearColumn"));
        bean.setDetailInfo(jsonObject.getString("detailInfo"));
        return bean;
    }

    public static String getChoosePositionNum() {
        // Returns the stored setting under "calculate"/"choose_position_num".
        String positionNum = SPManager.readString("calculate", "choose_position_num");
        return positionNum;
    }

    public static void setCommonChoosePositionNum() {
        // Seeds the default "2位" only when nothing is stored; StringUtils.isEmpty treats null and
        // "" alike. A saved choice is never overwritten, so this can be called at every start.
        String positionNum = getChoosePositionNum();
        if (StringUtils.isEmpty(positionNum)) {
            SPManager.save("calculate", "choose_position_num", "2位");
        }
    }

    /**
     * 保存IP地址
     */
    public static void saveIpAddress(final Context context) {
        AsyncHttpClient client = new AsyncHttpClient();
        // Sends the app version code and Build.MODEL as query parameters; both callbacks only call
        // the base handler, and nothing is stored or shown.
        client.get(context, "https://www.appserver.example/timeCalculatorPlus/save/ipAddress" + "?version=" + AppUtils.getAppVersionCode() + "&model=" + Build.MODEL, (Header[]) null, (RequestParams) null, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }
        });
    }
}
