// Stand-in for SwipeMenuListView's SwipeMenuItem: one button of a row's menu. The obfuscated
// setters take what the app passes them: a(int) the title size in sp, e(int) the width in px,
// b(int) a colour resource for the title, d(int) a drawable/colour resource for the background,
// c(int) a drawable resource for the icon.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    private String title;
    private int titleSize;
    private int titleColor = Color.BLACK;
    private int width;
    private Drawable background;
    private Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** 同setTitle(混淆名) */
    public void a(String title) {
        setTitle(title);
    }

    /** 标题字号(sp) */
    public void a(int titleSize) {
        this.titleSize = titleSize;
    }

    /** 标题颜色，参数为颜色资源id */
    public void b(int colorResId) {
        titleColor = context.getResources().getColor(colorResId);
    }

    /** 图标，参数为drawable资源id */
    public void c(int iconResId) {
        icon = context.getResources().getDrawable(iconResId);
    }

    /** 背景，参数为drawable或颜色资源id */
    public void d(int backgroundResId) {
        background = context.getResources().getDrawable(backgroundResId);
    }

    /** 宽度(px) */
    public void e(int width) {
        this.width = width;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getWidth() {
        return width;
    }

    Drawable getBackground() {
        return background;
    }

    Drawable getIcon() {
        return icon;
    }
}
