/*
 * Shows short or long toasts. Overloads without a Context use the application Context captured by
 * init, so init must run before any of them is called.
 */
package com.norretor.gardenbee.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具: 无 Context 的调用用 init 时记下的应用 Context
 */
public class ToastUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        // Only the application Context is kept, so the static field never holds on to an Activity
        // that has closed.
        appContext = context.getApplicationContext();
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showShort; both fall back to the Context stored by init.
     */
    public static void show(String msg) {
        show(appContext, msg);
    }

    public static void showShort(String msg) {
        show(appContext, msg);
    }

    public static void showLong(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_LONG).show();
    }
}
