/*
 * Sends login details as a POST to user/login and passes the LoginInBody reply to the callback; it
 * adds nothing to the caller's body.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.login.LoginInBody;
import com.norretor.gardenbee.entity.login.LoginOutBody;

public class LoginRequest extends BasePostLoader<LoginOutBody, LoginInBody> {

    private String path = "user/login";

    /**
     * fixme: 查询是否有token在代理类中解决
     */
    public void login(LoginOutBody outBody, ApiCallbacks.ApiCallback<LoginInBody> callback) {
        post(buildUrl(path), outBody, callback);
    }
}
