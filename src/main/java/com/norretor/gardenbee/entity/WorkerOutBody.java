/*
 * Request body holding one search keyword. The no-argument constructor leaves it null, and there
 * is no setter, so only the other constructor can fill it.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 找人（role/getHobbyInfo）的请求体：昵称或手机号的关键字。
 */
public class WorkerOutBody extends OutBody {
    private String keyword;

    public WorkerOutBody() {
    }

    public WorkerOutBody(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
