/*
 * Static helpers for dp-to-pixel conversion and for the box a title's text occupies, which the
 * indicators use to place their shapes.
 */
package com.norretor.gardenbee.widget.my_tabLayout;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

/**
 * 尺寸换算
 */
public final class UIUtil {
    private UIUtil() {
    }

    /**
     * dp 转 px, 四舍五入
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 3dp at density 2.75 is 8.25 + 0.5 =
        // 8.75, which gives 8.
        return (int) (dpValue * density + 0.5);
    }

    /**
     * 标题内容 (文字) 所占的区域, 坐标同 titleView 的 left/top; 不是 TextView 时取整个视图
     */
    static void contentBounds(View titleView, RectF out) {
        float left = titleView.getLeft();
        float top = titleView.getTop();
        float right = titleView.getRight();
        float bottom = titleView.getBottom();
        if (titleView instanceof TextView) {
            TextView tv = (TextView) titleView;
            // Width is the paint's measure of the whole text on one line; height runs from ascent
            // to descent.
            float textWidth = tv.getPaint().measureText(tv.getText().toString());
            float textHeight = tv.getPaint().descent() - tv.getPaint().ascent();
            // The text is centered in the padded area. A title at left 100, width 120 and 20px
            // padding on each side has cx = 100 + 20 + 80 / 2 = 160, so text 60px wide spans
            // 130..190.
            float cx = left + tv.getPaddingLeft() + (titleView.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight()) / 2f;
            float cy = top + tv.getPaddingTop() + (titleView.getHeight() - tv.getPaddingTop() - tv.getPaddingBottom()) / 2f;
            out.set(cx - textWidth / 2f, cy - textHeight / 2f, cx + textWidth / 2f, cy + textHeight / 2f);
        } else {
            out.set(left, top, right, bottom);
        }
    }
}
