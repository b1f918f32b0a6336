/*
 * Asks the server for the newest app version information through a parameterless GET and returns
 * it as VersionInfoInBody.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.VersionInfoInBody;

public class VersionRequest extends BaseGetLoader<VersionInfoInBody> {

    private final String path = "version/newVersion";

    public void getNewVersion(ApiCallbacks.ApiCallback<VersionInfoInBody> callback) {
        load(buildUrl(path), callback);
    }
}
