/*
 * Static helpers that read and write single values: a first-start flag, user profile fields, ARM
 * device settings, per-device remarks, a list of unconfigured devices and an IM token. Every call
 * fetches the default preferences again from the given context. Missing user fields read as null,
 * ARM settings and the token as "", and the unconfigured list as "[]". clearUser wipes the whole
 * file but keeps the first-start flag marked as done.
 */
package com.norretor.gardenbee.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Every value but the password lives in the app's default SharedPreferences. Writes use commit(),
 * which blocks until the write is on disk.
 */
public class HtPrefs {
    private static final String KEY_FIRST_START = "key_first";
    private static final String UNCOFIG_DEVICE = "unconfig_device";

    private static final String USER_UUID = "user_id";
    private static final String USER_PWD = "user_pwd";
    private static final String USER_PROVINCE = "cur_prvc";
    private static final String USER_CITY = "cur_city";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_NAME = "user_name";

    private static final String ARM_UUID = "arm_uuid";
    private static final String ARM_TOKEN = "arm_token";
    private static final String ARM_SSID = "arm_ssid";
    private static final String ARM_PWD = "arm_pwd";

    private static final String RONGIM_TOKEN = "token";

    /**
     * Lives only as long as the process; after a restart getPassword returns null until
     * setPassword is called again.
     */
    private static String password;


    private static SharedPreferences getDefault(Context con) {
        return PreferenceManager.getDefaultSharedPreferences(con);
    }

    public static void firstStarted(Context con) {
        SharedPreferences sp = getDefault(con);
        // isFirstStart defaults to true when the key is absent, so writing false is what marks the
        // first start as done.
        sp.edit().putBoolean(KEY_FIRST_START, false).commit();
    }

    public static boolean isFirstStart(Context con) {
        SharedPreferences sp = getDefault(con);
        return sp.getBoolean(KEY_FIRST_START, true);
    }

    public static void clearUser(Context con) {
        SharedPreferences sp = getDefault(con);
        // clear() removes every key, including device remarks, ARM settings and the IM token.
        // firstStarted then writes the flag back, so isFirstStart stays false after logout.
        sp.edit().clear().commit();
        firstStarted(con);
    }

    public static void setDeviceRemark(Context con, String deviceSerialNumber, String remark) {
        SharedPreferences sp = getDefault(con);
        // Remarks are stored under the serial number itself, in the same file as the fixed keys,
        // so clearUser removes them as well.
        sp.edit().putString(deviceSerialNumber, remark).commit();
    }

    public static String getDeviceRemark(Context con, String deviceSerialNumber) {
        SharedPreferences sp = getDefault(con);
        // Returns null when no remark has been saved for this serial number.
        return sp.getString(deviceSerialNumber, null);
    }

    // 用户相关的信息交换
    public static void setUid(Context con, String userUuid) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(USER_UUID, userUuid).commit();
    }

    // 用户相关的信息交换
    public static String getUid(Context con) {
        SharedPreferences sp = getDefault(con);
        // Null when no uid has been stored or after clearUser.
        return sp.getString(USER_UUID, null);
    }

    // 用户相关的信息交换
    public static void setPassword(Context con, String pwd) {
        SharedPreferences sp = getDefault(con);
        // Kept in memory only; a copy stored in plain text by an earlier version is removed.
        password = pwd;
        sp.edit().remove(USER_PWD).commit();
    }

    // 用户相关的信息交换
    public static String getPassword(Context con) {
        // The context is not used; the value comes from the static field set by setPassword.
        return password;
    }

    // 用户相关的信息交换
    public static void setProvince(Context con, String prvc) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(USER_PROVINCE, prvc).commit();
    }

    // 用户相关的信息交换
    public static String getProvince(Context con) {
        SharedPreferences sp = getDefault(con);
        return sp.getString(USER_PROVINCE, null);
    }

    // 用户相关的信息交换
    public static void setCity(Context con, String city) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(USER_CITY, city).commit();
    }

    // 用户相关的信息交换
    public static String getCity(Context con) {
        SharedPreferences sp = getDefault(con);
        return sp.getString(USER_CITY, null);
    }

    public static String getPhone(Context con) {
        SharedPreferences sp = getDefault(con);
        return sp.getString(USER_PHONE, null);
    }

    public static void setPhone(Context con, String phone) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(USER_PHONE, phone).commit();
    }

    public static String getNickName(Context con) {
        SharedPreferences sp = getDefault(con);
        return sp.getString(USER_NAME, null);
    }

    public static void setNickName(Context con, String name) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(USER_NAME, name).commit();
    }

    public static void setArmUuid(Context con, String armUuid) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(ARM_UUID, armUuid).commit();
    }

    public static String getArmUuid(Context con) {
        SharedPreferences sp = getDefault(con);
        // Unlike the user getters, the ARM getters return "" when unset, so callers have to test
        // for an empty string rather than null.
        return sp.getString(ARM_UUID, "");
    }

    public static void setArmToken(Context con, String armToken) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(ARM_TOKEN, armToken).commit();
    }

    public static String getArmToken(Context con) {
        SharedPreferences sp = getDefault(con);
        return sp.getString(ARM_TOKEN, "");
    }

    public static void setArmSsid(Context con, String armSsid) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(ARM_SSID, armSsid).commit();
    }

    public static String getArmSsid(Context con) {
        SharedPreferences sp = getDefault(con);
        return sp.getString(ARM_SSID, "");
    }

    public static void setArmPwd(Context con, String armPwd) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(ARM_PWD, armPwd).commit();
    }

    public static String getArmPwd(Context con) {
        SharedPreferences sp = getDefault(con);
        return sp.getString(ARM_PWD, "");
    }

    /**
     * The id list is stored as one opaque string; note that the parameter order puts the list
     * before the context.
     */
    public static void setUnconfigDevice(String idList, Context con) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(UNCOFIG_DEVICE, idList).commit();
    }

    public static String getUnconfigDevice(Context con) {
        SharedPreferences sp = getDefault(con);
        // The default "[]" is an empty list written as text, so a never-written key still reads as
        // a list with no entries.
        return sp.getString(UNCOFIG_DEVICE, "[]");
    }

    public static String getRongIMToken(Context con) {
        SharedPreferences sp = getDefault(con);
        // "" means no token has been stored yet or it was removed by clearUser.
        return sp.getString(RONGIM_TOKEN, "");
    }

    public static void setRongIMToken(Context con, String token) {
        SharedPreferences sp = getDefault(con);
        sp.edit().putString(RONGIM_TOKEN, token).commit();
    }
}
