/*
 * A LinearLayout that applies percentage sizes from the support percent library. Children get
 * PercentLayoutParams built from XML. onMeasure lets PercentLayoutHelper rewrite their width and
 * height from the parent spec before measuring. onLayout restores the original values afterwards,
 * so the next measure starts again from the XML sizes.
 */
package com.norretor.gardenbee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.percent.PercentLayoutHelper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 支持百分比布局参数 (app:layout_widthPercent 等) 的 LinearLayout
 */
public class PercentLinearLayout extends LinearLayout {
    private final PercentLayoutHelper percentLayoutHelper;

    public PercentLinearLayout(Context context) {
        this(context, null);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        percentLayoutHelper = new PercentLayoutHelper(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        percentLayoutHelper.adjustChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The helper returns true when it had to change a child's params because a percentage size
        // came out too small for its content. The layout is then measured a second time with those
        // params.
        if (percentLayoutHelper.handleMeasuredStateTooSmall()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restoring after layout is required. Otherwise the next adjustChildren would compute from
        // already-rewritten sizes.
        percentLayoutHelper.restoreOriginalParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentLayoutParams(getContext(), attrs);
    }

    public static class PercentLayoutParams extends LinearLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutParams {
        private PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo;

        public PercentLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // The percentage attributes are parsed from the same attribute set as the normal
            // LinearLayout params.
            percentLayoutInfo = PercentLayoutHelper.getPercentLayoutInfo(c, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // Lets width and height be left out in XML when a percentage is given, instead of
            // failing the way the base implementation does.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }
}
