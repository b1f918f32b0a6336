/*
 * A self-drawn toggle whose drawing depends only on isOpen. performClick flips the state and
 * notifies the listener, while writeswitchbuttonState sets it without notifying. The preferred
 * size is 50×28dp, resolved against the parent's spec.
 */
package com.norretor.gardenbee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 开为绿色, 关为灰色; 点击切换并通知 OnStateChangeListener
 */
public class SwitchButton extends View {
    private static final int COLOR_OPEN = Color.parseColor("#8ad6cc");
    private static final int COLOR_CLOSE = Color.parseColor("#dddddd");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpen;
    private OnStateChangeListener stateChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable makes View's touch handling call performClick on a tap.
        setClickable(true);
    }

    public void setStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * 设置开关状态, 不通知监听者
     */
    public void writeswitchbuttonState(boolean open) {
        isOpen = open;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so open() or close() already sees the new
        // value. super.performClick afterwards still runs any View click listener.
        isOpen = !isOpen;
        invalidate();
        if (stateChangeListener != null) {
            if (isOpen) stateChangeListener.open();
            else stateChangeListener.close();
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // For example, at density 2 the preferred size is 100×56px. An EXACTLY spec replaces it,
        // and an AT_MOST spec caps it.
        int w = resolveSize((int) (50 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height gives fully rounded ends. At h = 56 the radius is 28, the
        // gap is about 4.5, and the thumb radius is about 23.5.
        float radius = h / 2f;
        // 底色
        paint.setColor(isOpen ? COLOR_OPEN : COLOR_CLOSE);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 圆形滑块: 开在右, 关在左
        float gap = h * 0.08f;
        // The thumb centre sits one radius in from the right edge when open and from the left edge
        // when closed.
        float cx = isOpen ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - gap, paint);
    }

    public interface OnStateChangeListener {
        void open();

        void close();
    }
}
