// Stand-in for RongCloud's io.rong.imlib.model.UserInfo: a chat user's id and display name (the
// portrait is not shown here), as the app builds it for RongIM.refreshUserInfoCache.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private String userId;
    private String name;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
