/*
 * Reads the current display size in pixels from the Context's resources and checks phone-number
 * text against a fixed pattern.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * 屏幕尺寸与手机号校验
 */
public class ValidationUtils {

    // 大陆手机号：1 开头的 11 位数字
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * 屏幕宽度，单位 px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度，单位 px
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isValidPhone(String phone) {
        // Null is rejected before matching; the anchors require the whole string to fit, so
        // "12345678901" passes while "+12345678901" or a 12-digit string fails.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
