/*
 * Forces the pager's height to an exact value for each page. heights holds one entry per page,
 * filled by setheights, and currentHeight picks the current page's entry or falls back to
 * defaultHeight. onMeasure turns that value into an EXACTLY spec. Every change to either value,
 * and every page selection, calls requestLayout so the height is measured again.
 */
package com.norretor.gardenbee.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 高度随当前页变化的 ViewPager: 每页的高度由 setheights 给出, 未知时用默认高度
 */
public class AutoHeightViewPager extends ViewPager {
    /**
     * Starts empty, so until setData is called every page uses defaultHeight.
     */
    private int[] heights = new int[0];
    private int defaultHeight;

    public AutoHeightViewPager(Context context) {
        this(context, null);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    /**
     * @param count 页数; 之前记下的各页高度清空
     */
    public void setData(int count) {
        heights = new int[count];
        requestLayout();
    }

    public void setDefaultHeight(int height) {
        defaultHeight = height;
        requestLayout();
    }

    /**
     * 记下第 index 页的高度
     */
    public void setheights(int index, int height) {
        // Out-of-range indexes are silently ignored, including every index before setData has
        // sized the array.
        if (index < 0 || index >= heights.length) return;
        heights[index] = height;
        if (index == getCurrentItem()) requestLayout();
    }

    private int currentHeight() {
        int index = getCurrentItem();
        // A zero entry (never set) or a negative entry counts as unknown. For example, with
        // heights {300, 0}, page 1 gets defaultHeight.
        if (index >= 0 && index < heights.length && heights[index] > 0) {
            return heights[index];
        }
        return defaultHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = currentHeight();
        // When both the page height and defaultHeight are zero, the parent's spec is passed
        // through unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
