package com.norretor.gardenbee.widget.text_with_at.other;

/**
 * 插入到输入框中的特殊内容 (如 @的用户)
 */
public interface InsertData {
    /**
     * 输入框中显示的文字
     */
    CharSequence charSequence();

    /**
     * 提交时的格式化文本
     */
    FormatRange.FormatData formatData();

    /**
     * 显示文字的颜色
     */
    int color();
}
