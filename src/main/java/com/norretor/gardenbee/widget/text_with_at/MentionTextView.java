/*
 * Runs every setText through an optional Parser and handles touches on ClickableSpans itself. DOWN
 * and UP inside a span are consumed, and UP clicks the first span at that spot. Every other touch
 * goes to TextView's normal handling.
 */
package com.norretor.gardenbee.widget.text_with_at;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norretor.gardenbee.widget.text_with_at.other.Parser;

/**
 * 能显示 @用户 的 TextView: 设了 Parser 后, setText 的文本先经 Parser 转换 (@用户 可点击).
 * 点在 @用户 上由它自己处理; 点在别的文字上照常交给父 View (如列表项的点击).
 */
public class MentionTextView extends TextView {
    private Parser parser;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 之后的 setText 都经这个 Parser 转换
     */
    public void setParserConverter(Parser parser) {
        this.parser = parser;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // 构造 TextView 时 parser 还没有赋值
        if (parser != null) {
            // Text set before the parser is assigned is not converted later.
            text = parser.parse(text);
        }
        super.setText(text, type);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        CharSequence text = getText();
        Layout layout = getLayout();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)
                && text instanceof Spanned && layout != null) {
            // Turns the touch point into layout coordinates by removing the padding and adding the
            // scroll.
            int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
            int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
            int line = layout.getLineForVertical(y);
            // getOffsetForHorizontal snaps to the nearest character. Without this bounds check, a
            // touch past a line's end would hit a span that ends the line.
            if (x >= layout.getLineLeft(line) && x <= layout.getLineRight(line)) {
                int offset = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
                if (spans.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        spans[0].onClick(this);
                    }
                    // DOWN and UP on a span are both consumed, so the parent never sees a click
                    // for it; MOVE and other actions still reach super.
                    return true;
                }
            }
        }
        // Touches on plain text, off the text, or on text without spans reach TextView's own
        // handling.
        return super.onTouchEvent(event);
    }
}
