package com.zallaria.mogubao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zallaria.mogubao.MyApplication;

/**
 * The saved login token and the user's values.
 */
public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.getInstance().getSharedPreferences("mogubao", Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getString("token", ""));
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** Drops the token and every value saved for the user. */
    public static void clearUserInfo() {
        sp().edit().clear().apply();
    }
}
