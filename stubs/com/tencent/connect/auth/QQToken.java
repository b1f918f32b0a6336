// Stand-in for the QQ SDK's com.tencent.connect.auth.QQToken: the app id with the open id and
// access token set on the Tencent instance.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        // expiresIn is stored as given, whereas the SDK converts it into an expiry time.
        this.expiresIn = expiresIn;
    }
}
