// Stand-in for the QQ SDK's com.tencent.tauth.Tencent: QQ sign-in. No QQ client or web sign-in
// exists behind it, so login answers as when QQ is not installed: onError with code -1.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /**
     * The context is ignored, and every call builds a new Tencent with its own QQToken.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * QQ登录，scope为授权范围("all")
     * @return 0 表示没有发起登录
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "没有安装QQ", "QQ is not installed"));
        return 0;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** 处理登录页返回的结果：没有登录页，不会有结果，返回false */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** 同上，没有结果可处理 */
    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
