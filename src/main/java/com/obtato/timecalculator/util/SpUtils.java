/*
 * Wraps SharedPreferences in two ways. Overloads without sp_name use the SP_COMMON file, opened
 * once at class load, and write through one shared editor. Overloads with sp_name open the named
 * file on every call. The static fields call CalculatorApplication.getContext() during class
 * initialization, so that context must be non-null before any member is first used. Writes use
 * apply, so reads see them at once while the disk write happens later; only clear commits.
 */
package com.obtato.timecalculator.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obtato.timecalculator.CalculatorApplication;

public class SpUtils {

    private static String SP_COMMON = "vanke_intl";
    private static SharedPreferences sp = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
    /**
     * One editor shared by all default-file writes; each put is applied immediately, so no change
     * is left pending in it.
     */
    private static SharedPreferences.Editor editor = sp.edit();

    public static Context getContext() {
        return CalculatorApplication.getContext();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public static void putString(String sp_name, String key, String value) {
        SharedPreferences sp = getContext().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public static String getString(String sp_name, String key, String defaultValue) {
        SharedPreferences sp = getContext().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getString(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public static void putBoolean(String sp_name, String key, boolean value) {
        SharedPreferences sp = getContext().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String sp_name, String key, boolean defaultValue) {
        SharedPreferences sp = getContext().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultValue);
    }

    public static void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public static float getFloat(String sp_name, String key, float defaultValue) {
        SharedPreferences sp = getContext().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        // Opens the SP_COMMON file by name instead of reusing sp, and reads the same stored
        // values.
        SharedPreferences sp = getContext().getSharedPreferences(SP_COMMON, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static int getInt(String sp_name, String key, int defaultValue) {
        SharedPreferences sp = getContext().getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public static void clear() {
        // Removes every key in the default file and commits synchronously; the log line then reads
        // isLogin, which after the clear yields its default "1".
        editor.clear();
        editor.commit();
        Log.i("bobo", sp.getString("isLogin", "1"));
    }
}
