/*
 * Holds the text of one hot-search tag. The text is null when the JSON omits it.
 */
package com.norretor.gardenbee.entity.search;

/**
 * 一个热门搜索标签。
 */
public class HotSearchTag {
    /**
     * 标签文字
     */
    private String content;

    public HotSearchTag() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
