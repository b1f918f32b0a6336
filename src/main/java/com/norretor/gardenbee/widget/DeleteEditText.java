/*
 * An EditText that draws its own clear button. The constructor reserves right padding, and a
 * TextWatcher invalidates on every edit. While showClear holds, onDraw paints an × centred one
 * icon size from the right edge. onTouchEvent clears the text when a touch is released in the
 * right-hand hit zone.
 */
package com.norretor.gardenbee.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框: 有内容时右侧画一个 ×, 点它清空内容
 */
public class DeleteEditText extends EditText {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconSize;

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The icon size is 16dp, for example 32px at density 2. The extra right padding is then
        // 16dp + 8dp = 48px.
        iconSize = 16 * density;
        paint.setColor(Color.parseColor("#9f9f9f"));
        paint.setStrokeWidth(1.5f * density);
        // 给 × 留出右侧空间
        setPadding(getPaddingLeft(), getPaddingTop(),
                getPaddingRight() + (int) (iconSize + 8 * density), getPaddingBottom());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redraws so the × appears or disappears as the text goes between empty and
                // non-empty.
                invalidate();
            }
        });
    }

    private boolean showClear() {
        // A disabled field shows no icon, and the touch check below then ignores the clear zone.
        return getText().length() > 0 && isEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showClear()) return;
        // The canvas is translated by the scroll offset, so adding it keeps the × fixed at the
        // visible right edge while long text scrolls.
        float cx = getScrollX() + getWidth() - iconSize;
        float cy = getScrollY() + getHeight() / 2f;
        float h = iconSize / 3f;
        canvas.drawLine(cx - h, cy - h, cx + h, cy + h, paint);
        canvas.drawLine(cx - h, cy + h, cx + h, cy - h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the rightmost 2 × iconSize pixels, wider than the drawn ×. Only
        // ACTION_UP is intercepted, and all other touches go to normal EditText handling.
        if (showClear() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - iconSize * 2) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
