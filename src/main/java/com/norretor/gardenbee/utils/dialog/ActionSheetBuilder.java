/*
 * Builds the sheet entirely in code. addSheetItem only stores a name, color and listener; show
 * turns the stored list into a white row per item and then a separate cancel row, inside a dialog
 * pinned to the bottom of the screen. builder (or create) must be called first, because
 * setCancelable, setCanceledOnTouchOutside and show all use the dialog it makes.
 */
package com.norretor.gardenbee.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作菜单：若干选项加一个“取消”。
 * 用法：new ActionSheetBuilder(context).builder().addSheetItem(...).addSheetItem(...).show()；
 * 点击选项时先关闭菜单，再以选项的序号（从 1 开始，按添加顺序）回调该选项的监听器。
 */
public class ActionSheetBuilder {

    private Context context;
    /**
     * Null until builder or create runs.
     */
    private Dialog dialog;
    /**
     * Rows are shown in the order they were added; that order also decides the number passed to
     * each listener.
     */
    private List<SheetItem> items = new ArrayList<>();

    public ActionSheetBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the dialog, dropping any cancel settings made on the previous one. Items
     * already added are kept.
     */
    public ActionSheetBuilder builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return this;
    }

    public ActionSheetBuilder create() {
        return builder();
    }

    public ActionSheetBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetBuilder setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetBuilder addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Stored in a final local so the click listeners below dismiss this dialog, even if
        // builder is called again later.
        final Dialog d = dialog;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#f2f2f2"));

        // Every show rebuilds all rows from the item list, so items added between two calls appear
        // the next time.
        for (int i = 0; i < items.size(); i++) {
            final SheetItem item = items.get(i);
            // The listener gets 1 for the first added item, 2 for the second, and so on.
            final int which = i + 1;
            // Only Red gets the highlight color; Black and a null color both get the default text
            // color.
            TextView tv = itemView(item.name, item.color == SheetItemColor.Red ? "#FD4A2E" : "#333333");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is closed before the listener runs, so a listener that opens
                    // another dialog does not end up under this sheet.
                    d.dismiss();
                    // An item with a null listener still closes the sheet when tapped.
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
            // 选项之间留 1px 的分隔线
            lp.topMargin = i == 0 ? 0 : 1;
            root.addView(tv, lp);
        }

        TextView cancel = itemView("取消", "#333333");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
        // The cancel row is set apart by an 8dp gap, so the gray root background shows as a band
        // above it.
        lp.topMargin = dp(8);
        root.addView(cancel, lp);

        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Bottom gravity with MATCH_PARENT width makes the sheet span the screen's bottom
            // edge; the transparent window background removes the default dialog frame around it.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        d.show();
    }

    private TextView itemView(String text, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 3.0, dp(50) is 150.5 truncated to 150, and at
        // density 1.5 it is 75.5 truncated to 75.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public enum SheetItemColor {
        Black, Red
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
