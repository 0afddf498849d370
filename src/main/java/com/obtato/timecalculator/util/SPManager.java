/*
 * Stores and reads single values in Android SharedPreferences, addressed by a file name plus a
 * key. init must be called with a context first. Until then every save silently does nothing, and
 * every read returns a fixed fallback instead of touching storage. All writes use commit, so they
 * finish before the call returns. On top of these primitives, the CALCULATE file holds a saved
 * year and per-key use counters. canToCalculate checks those counters to decide whether a
 * non-member may run a calculation.
 */
package com.obtato.timecalculator.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtato.timecalculator.bean.UserInfoBean;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 文件存储工具类
 * <p>
 */
public class SPManager {

    public static final String USER_INFO = "userinfo";

    public static final String CALCULATOR_USE_COUNT = "calculator_use_count";

    public static final String ADD_TIME_CALCULATOR_HISTORY_RECORD = "add_time_calculator_history_record";

    public static final String ADD_AGE_CALCULATOR_HISTORY_RECORD = "add_age_calculator_history_record";

    public static final String BIG_WEEK_WORKDAY_USE_COUNT= "big_week_workday_use_count";

    public static final String WORKDAY_USE_COUNT = "workday_use_count";

    public static final String TIME_DIFFERENCE_CALCULATION_USE_COUNT = "time_difference_calculation_use_count";

    public static final String SHELF_LIFE_USE_COUNT = "shelf_life_use_count";

    public static final String TIME_CALCULATOR_USE_COUNT = "time_calculator_use_count";

    public static final String WEEK_CALCULATOR_USE_COUNT = "week_calculator_use_count";

    public static final String ADD_WORLD_CLOCK_COUNTRY_INFO = "add_world_clock_country_info";

    public static final String HOME_TOP_DATA_HOLIDAY = "home_top_data_holiday";

    public static final String CHOOSE_POSITION_NUM = "choose_position_num";

    public static final String COMMON_USE_COUNT = "common_use_count";

    /**
     * Used in this class as the preference file name for the saved year and for every per-key use
     * counter.
     */
    public static final String CALCULATE = "calculate";

    public static final String DATA = "data";

    public static final String YEAR = "year";

    public static final String IS_SHOW_UPDATE_VERSION = "is_show_update_version";
    public static final String IS_SHOW_QUERY_USER_INFO = "is_show_query_user_info";
    public static final String IS_SHOW_VIVO_ADDRESS_CODE = "isShowVivoAddressCode";
    public static final String IS_SHOW_AD_CODE = "isShowAdCode";
    public static final String IS_SHOW_VERIFICATION_CODE = "isShowVerificationCode";

    /**
     * The value updateUseCount writes into a counter; with a limit of 3, canToCalculate then
     * returns false for non-members.
     */
    public static final int COMMON_USE_COUNT_INT = 3;

    /**
     * Shared by every method here; while it is null, each save returns without writing and each
     * read returns its fixed fallback.
     */
    private static Context mContext;

    public static void init(Context context) {
        SPManager.mContext = context;
    }

    /**
     * A stored year of 0 means no year was saved, and readInt also gives 0 for a missing key or
     * before init; in that case the current calendar year is used, and any other stored value is
     * returned as is.
     */
    public static int getYear() {
        int storedYear = SPManager.readInt(CALCULATE, YEAR);
        int year = storedYear == 0 ? Calendar.getInstance().get(Calendar.YEAR) : storedYear;
        return year;
    }

    /**
     * 保存数据
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String name, String key, long value) {
        // Before init the value is dropped without any error, and the same check guards every save
        // overload.
        if (null == mContext) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        // commit writes synchronously, so the value is persisted by the time save returns; every
        // save overload works the same way.
        editor.commit();
    }

    /**
     * 保存数据
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String name, String key, float value) {
        if (null == mContext) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * 保存数据
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String name, String key, int value) {
        if (null == mContext) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 保存数据
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String name, String key, boolean value) {
        if (null == mContext) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存数据
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String name, String key, String value) {
        if (null == mContext) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存数据
     *
     * @param key   键
     * @param value 值
     */
    public static void save(String name, String key, Set<String> value) {
        if (null == mContext) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    /**
     * 读取布尔值
     *
     * @param key       键
     * @param defValue 默认值
     */
    public static boolean readBoolean(String name, String key, boolean defValue) {
        if (null == mContext) {
            // Before init this returns false even when defValue is true.
            return false;
        }

        SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 读取布尔值
     *
     * @param key 键
     * @return 无，则返回 false
     */
    public static boolean readBoolean(String name, String key) {
        if (null == mContext) {
            return false;
        }

        SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * 读取整数
     *
     * @param key 键
     * @return 无，则返回 0
     */
    public static int readInt(String name, String key) {
        if (null == mContext) {
            return 0;
        }

        SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        // 0 stands for both a missing key and a stored 0, and getYear and the use counters rely on
        // that.
        return sp.getInt(key, 0);
    }

    /**
     * 读取浮点数
     *
     * @param key 键
     * @return 无，则返回 0
     */
    public static float readFloat(String name, String key) {
        if (null == mContext) {
            return 0f;
        }

        SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getFloat(key, 0f);
    }

    /**
     * 读取长整数
     *
     * @param key 键
     * @return 无，则返回 0
     */
    public static long readLong(String name, String key) {
        if (null == mContext) {
            return 0L;
        }

        SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getLong(key, 0L);
    }

    /**
     * 读取字符串
     *
     * @param key 键
     * @return 无此键时返回 null，未初始化时返回空字符串
     */
    public static String readString(String name, String key) {
        if (null == mContext) {
            return "";
        }

        SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * 读取字符串集合
     *
     * @param key 键
     * @return 无，则返回空集合
     */
    public static Set<String> readSet(String name, String key) {
        // Before init this gives null rather than an empty set, so callers that may run early must
        // check for null.
        if (null == mContext) {
            return null;
        }

        SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        Set<String> set = sp.getStringSet(key, null);
        if (null == set) {
            return new HashSet<>();
        } else {
            // Returns a new HashSet copy, so the caller can change the result without touching the
            // set held by SharedPreferences.
            return new HashSet<>(set);
        }
    }


    /**
     * 移除
     *
     * @param key 键
     */
    public static void delete(String name, String key) {
        if (null == mContext) {
            return;
        }

        SharedPreferences sp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The removal is committed synchronously, like the saves.
        sp.edit().remove(key).commit();
    }

    public static int getCommonCalculatorTime(String key) {
        int doings = SPManager.readInt(CALCULATE, key);
        return doings;
    }

    public static void setCommonCalculatorTime(String key) {
        // Counts one use with a cap of 20: a count of 19 becomes 20, and a count of 20 stays 20.
        // The counter is read twice, once for the test and once for the increment.
        if (SPManager.readInt(CALCULATE, key) < 20) {
            SPManager.save(CALCULATE, key, (SPManager.readInt(CALCULATE, key) + 1));
        }
    }

    public static boolean canToCalculate(String key, int limit) {
        boolean bo = true;
        // Members skip the limit entirely. A user counts as a non-member when no user info exists
        // or its member-time text equals the no-membership marker string.
        UserInfoBean userInfoBean = MethodUtil.getUserInfoBean();
        if (null == userInfoBean || "暂未开通会员服务".equals(userInfoBean.getMemberTime())) {
            //非会员：判断是否已达到使用次数上限
            int doings = getCommonCalculatorTime(key);
            // Example: with limit 3, a non-member at count 2 may calculate, but at count 3 or more
            // may not.
            if (doings >= limit) {
                bo = false;
            }
        }
        return bo;
    }

    public static void updateUseCount(String key) {
        // Overwrites the counter with 3 rather than adding to it; a later setCommonCalculatorTime
        // continues counting from 3.
        SPManager.save(CALCULATE, key, COMMON_USE_COUNT_INT);
    }

}
