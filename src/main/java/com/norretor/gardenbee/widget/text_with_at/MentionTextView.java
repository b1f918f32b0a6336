package com.norretor.gardenbee.widget.text_with_at;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norretor.gardenbee.widget.text_with_at.other.Parser;

/**
 * 能显示 @用户 的 TextView: 设了 Parser 后, setText 的文本先经 Parser 转换 (@用户 可点击).
 * 要让点击生效, 调用方需设置 LinkMovementMethod.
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
            text = parser.parse(text);
        }
        super.setText(text, type);
    }
}
