/*
 * Fetches the screen user list for a given user uuid with a GET request, the uuid filling the
 * path's single placeholder.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.db.ScreenUserListInBody;

public class ScreenUserListRequest extends BaseGetLoader<ScreenUserListInBody> {

    private final String path = "zone/getScreenUserList/%s";

    public void getScreenUserList(String userUuid, ApiCallbacks.ApiCallback<ScreenUserListInBody> callback) {
        load(buildUrl(path, userUuid), callback);
    }
}
