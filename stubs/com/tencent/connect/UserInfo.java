// Stand-in for the QQ SDK's com.tencent.connect.UserInfo: fetches the signed-in QQ user's profile.
// There is no QQ service behind this stand-in, so the request always ends in onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    /**
     * The context argument is not kept.
     */
    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "无法获取QQ用户信息：QQ服务不可用", "openid: " + token.getOpenId()));
    }
}
