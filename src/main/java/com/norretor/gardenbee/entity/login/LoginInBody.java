/*
 * Login response that adds the user's info and the token to InBody's result and msg. Either one is
 * null when the server leaves it out, so read result before using them.
 */
package com.norretor.gardenbee.entity.login;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.userInfo.UserInfo;

/**
 * 登录（user/login）的返回体: 用户信息和融云 token
 */
public class LoginInBody extends InBody {
    private UserInfo user_info;
    private String token;

    public UserInfo getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfo user_info) {
        this.user_info = user_info;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
