/*
 * Draws a pill-shaped fill around the text of the title last passed to onTitleSelected. The text
 * box grows by the horizontal and vertical padding, and the ends are rounded with half the
 * resulting height. Setters store their value and invalidate. The box is worked out from the
 * title's position on every draw.
 */
package com.norretor.gardenbee.widget.my_tabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.norretor.gardenbee.widget.my_tabLayout.abs.IPagerIndicator;

/**
 * 包住选中标题文字的圆角色块
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fillRect = new RectF();
    private int horizontalPadding;
    private int verticalPadding;
    private View selectedTitle;

    public WrapPagerIndicator(Context context) {
        super(context);
        verticalPadding = UIUtil.dip2px(context, 6);
        horizontalPadding = UIUtil.dip2px(context, 10);
    }

    public void setFillColor(int fillColor) {
        paint.setColor(fillColor);
        invalidate();
    }

    /**
     * @param horizontalPadding 色块比文字左右各宽出的距离 (px)
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    @Override
    public void onTitleSelected(View titleView) {
        selectedTitle = titleView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before a title is selected and laid out.
        if (selectedTitle == null || selectedTitle.getWidth() == 0) return;
        UIUtil.contentBounds(selectedTitle, fillRect);
        // Negative insets grow the box: text 60 by 20px with paddings 27 and 16px becomes 114 by
        // 52px, with radius 26.
        fillRect.inset(-horizontalPadding, -verticalPadding);
        float radius = fillRect.height() / 2f;
        canvas.drawRoundRect(fillRect, radius, radius, paint);
    }
}
