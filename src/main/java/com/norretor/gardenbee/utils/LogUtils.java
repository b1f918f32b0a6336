/*
 * Thin wrappers over android.util.Log debug and error output, with simple "{}" substitution and
 * splitting of long messages.
 */
package com.norretor.gardenbee.utils;

import android.util.Log;

/**
 * 日志: logDebug 的 "{}" 依次换成参数
 */
public class LogUtils {
    private static final String TAG = "GardenBee";
    private static final int MAX_LINE = 3000;

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logDebug(String tag, String fmt, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        // Each argument fills the next "{}" in order: ("a={} b={}", 1, 2) gives "a=1 b=2". Extra
        // arguments are dropped, and extra placeholders stay as literal text.
        for (Object arg : args) {
            int at = fmt.indexOf("{}", from);
            if (at < 0) {
                break;
            }
            sb.append(fmt, from, at).append(arg);
            from = at + 2;
        }
        sb.append(fmt.substring(from));
        Log.d(tag, sb.toString());
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    // 长日志分段打印, logcat 单行有长度限制
    public static void logLong(String tag, String msg) {
        // A 7000-character message prints as pieces of 3000, 3000 and 1000 characters; an empty
        // message prints nothing.
        for (int i = 0; i < msg.length(); i += MAX_LINE) {
            Log.d(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LINE)));
        }
    }
}
