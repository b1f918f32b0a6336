/*
 * User info response. user_info is null when the JSON omits it, so read result before using it.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.InBody;

/**
 * 用户信息（user/userInfo）的返回体，json 字段名 user_info。
 */
public class UserInfoInBody extends InBody {
    private UserInfo user_info;

    public UserInfoInBody() {
    }

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }
}
