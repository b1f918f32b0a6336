/*
 * Shows a short text toast in the middle of the screen. The duration is fixed at construction, and
 * the text is whatever setTitle last stored, so setTitle must run before show; each show builds a
 * new Toast.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 屏幕中间弹出的简短提示，如“已发送”、“已屏蔽”。
 * 构造时给出显示时长（Toast.LENGTH_SHORT / LENGTH_LONG），每次 show 前用 setTitle 设置文字。
 */
public class CustomToast {

    private Context context;
    private int duration;
    private String title;

    public CustomToast(Context context, int duration) {
        this.context = context;
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        Toast toast = Toast.makeText(context, title, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
