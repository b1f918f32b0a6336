/*
 * Read-only after construction: the user id and the token are fixed by the constructor and there
 * are no setters, so changing either one means building a new body.
 */
package com.norretor.gardenbee.entity.login;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 保存 token（user/saveT）的请求体: 用户 id 和融云 token
 */
public class UpdateTokenOutBody extends OutBody {
    private String user_uuid;
    private String token;

    public UpdateTokenOutBody(String user_uuid, String token) {
        this.user_uuid = user_uuid;
        this.token = token;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public String getToken() {
        return token;
    }
}
