/*
 * A single-line EditText capped at CODE_LENGTH characters by a LengthFilter. A TextWatcher reports
 * every non-empty text change to the registered CodeInputCallback, and also reports completion
 * once the length reaches CODE_LENGTH.
 */
package com.norretor.gardenbee.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 验证码输入框: 最多 4 个字符, 每输入一个字符回调 onInput, 输满后回调 onInputFinish
 */
public class CodeInput extends EditText {
    private static final int CODE_LENGTH = 4;

    private CodeInputCallback codeInputListener;

    public CodeInput(Context context) {
        this(context, null);
    }

    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // setFilters replaces any filters set earlier, such as from XML. Pasted text is cut to the
        // first 4 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text, including through clearData, produces no callback because the
                // length is zero.
                if (codeInputListener == null || s.length() == 0) return;
                String content = s.toString();
                // This also fires on deletion. Deleting the last character of "123" reports c '2'
                // with content "12", because the character is taken from the remaining text.
                codeInputListener.onInput(CodeInput.this, content.charAt(content.length() - 1), content);
                // For the fourth character onInputFinish runs right after onInput on the same
                // change, so the listener receives both callbacks.
                if (content.length() == CODE_LENGTH) {
                    codeInputListener.onInputFinish(CodeInput.this, content);
                }
            }
        });
    }

    public void setCodeInputListener(CodeInputCallback listener) {
        this.codeInputListener = listener;
    }

    /**
     * 清空已输入的内容
     */
    public void clearData() {
        setText("");
    }

    public interface CodeInputCallback {
        /**
         * 输满 4 个字符
         */
        void onInputFinish(Object sender, String code);

        /**
         * 内容变化后, c 为最后一个字符, content 为当前全部内容
         */
        void onInput(Object sender, Character c, String content);
    }
}
