/*
 * Draws a rounded bar of fixed thickness at the bottom of its own view, under the title last
 * passed to onTitleSelected. The bar spans either the whole title or only its measured text.
 * Setters store their value and invalidate. onDraw reads the title's current position each time,
 * so the bar follows the title after layout.
 */
package com.norretor.gardenbee.widget.my_tabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerIndicator;

/**
 * 选中标题下方的一条横线
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** 线宽等于标题宽度 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 线宽等于标题文字宽度 */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private int mode = MODE_MATCH_EDGE;
    private float yOffset;
    /**
     * 3dp converted once at construction; no setter changes it, and half of it is the corner
     * radius.
     */
    private float lineHeight;
    private View selectedTitle;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /**
     * @param yOffset 线离底边的距离 (px)
     */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    /**
     * 线的颜色, 只用第一个
     */
    public void setColors(Integer... colors) {
        // Null or empty arguments keep the current paint color.
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
            invalidate();
        }
    }

    @Override
    public void onTitleSelected(View titleView) {
        selectedTitle = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a title is selected and laid out.
        if (selectedTitle == null || selectedTitle.getWidth() == 0) return;
        float left;
        float right;
        if (mode == MODE_WRAP_CONTENT) {
            UIUtil.contentBounds(selectedTitle, lineRect);
            left = lineRect.left;
            right = lineRect.right;
        } else {
            left = selectedTitle.getLeft();
            right = selectedTitle.getRight();
        }
        // Title left and right are used as-is, which relies on this view and the title row sharing
        // an origin. Example: height 48px, yOffset 0 and thickness 9px give a bar from y 39 to 48.
        float bottom = getHeight() - yOffset;
        lineRect.set(left, bottom - lineHeight, right, bottom);
        // A radius of half the thickness rounds the ends fully.
        canvas.drawRoundRect(lineRect, lineHeight / 2f, lineHeight / 2f, paint);
    }
}
