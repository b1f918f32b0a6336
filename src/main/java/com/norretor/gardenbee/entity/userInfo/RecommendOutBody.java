/*
 * Request body carrying only the current user's id. Either constructor may be used; the
 * no-argument one leaves the id null until it is set.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 查看更多推荐用户的请求体：当前用户的 uuid。
 */
public class RecommendOutBody extends OutBody {
    private String user_uuid;

    public RecommendOutBody() {
    }

    public RecommendOutBody(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
