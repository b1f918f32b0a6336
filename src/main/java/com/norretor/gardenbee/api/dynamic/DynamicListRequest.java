/*
 * Loads paged lists of dynamics with GET requests, one method per endpoint: one user's dynamics,
 * dynamics of a given type, all friends' dynamics and popular dynamics. Each method fills a path
 * template with a uid, an offset and a count, in that order, and passes the result to load.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;
import com.norretor.gardenbee.entity.zone.DynamicInBody;

public class DynamicListRequest extends BaseGetLoader<DynamicInBody> {
    private final String allFriendDynamicsPath = "zone/getAllFriendDynamics/%s/%d/%d";
    private final String popularDynamicsPath = "zone/popularDynamics/%s/%d/%d";

    public void getTaDynamics(String uid, int offset, int count, ApiCallbacks.ApiCallback callback) {
        // The first segment comes from the inherited user's uid and the second from the uid
        // argument, so the path names both the viewer and the user being viewed.
        String path = format("zone/getTaDynamics/%s/%s/%d/%d", user.getUid(),uid, offset, count);
        super.load(path, callback);
    }

    public void getDynamics(String uid, int offset, int count, String type,ApiCallbacks.ApiCallback callback) {
        // Here type is the last segment, after offset and count, e.g. uid "u1", 0, 20, "1" gives
        // zone/getDynamics/u1/0/20/1.
        String path = format("zone/getDynamics/%s/%d/%d/%s", uid, offset, count, type);
        super.load(path, callback);
    }

    public void getAllFriendDynamics(String uid, int offset, int count, ApiCallbacks.ApiCallback<DynamicInBody> callback) {
        // Unlike the first two methods, this one and the next take their templates from fields.
        String path = format(allFriendDynamicsPath, uid, offset, count);
        load(path,callback);
    }

    public void getPopularDynamics(String uid, int offset, int count, ApiCallbacks.ApiCallback<DynamicInBody> callback) {
        String path = format(popularDynamicsPath, uid, offset, count);
        load(path,callback);
    }
}
