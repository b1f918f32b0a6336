/*
 * Search request body holding one keyword. The keyword is sent as given, with no trimming or empty
 * check here.
 */
package com.norretor.gardenbee.entity.search;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 搜索动态的请求体：搜索关键字。
 */
public class SearchDynamicOutBody extends OutBody {
    private String keyword;

    public SearchDynamicOutBody() {
    }

    public SearchDynamicOutBody(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
