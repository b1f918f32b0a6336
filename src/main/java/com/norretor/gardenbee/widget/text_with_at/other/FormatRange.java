/*
 * Only a holder for the FormatData interface.
 */
package com.norretor.gardenbee.widget.text_with_at.other;

/**
 * 格式化文本的一段
 */
public class FormatRange {

    /**
     * 把插入内容转换成提交用的格式化文本
     */
    public interface FormatData {
        CharSequence formatCharSequence();
    }
}
