/*
 * A FrameLayout holding sticker views, where later children draw above earlier ones. setChildTop
 * moves a child to the end of the order.
 */
package com.norretor.gardenbee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 装扮画布: 放置 SingleTouchView 贴图的 FrameLayout, 后加入的贴图在上层
 */
public class SliceLayout extends FrameLayout {

    public SliceLayout(Context context) {
        super(context);
    }

    public SliceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把贴图移到最上层 (成为最后一个子视图)
     */
    public void setChildTop(SingleTouchView view) {
        // Views that belong to another parent are ignored.
        if (view.getParent() != this) return;
        view.bringToFront();
        // bringToFront only changes the child order. The relayout and redraw make the new stacking
        // visible.
        requestLayout();
        invalidate();
    }
}
