/*
 * Fetches one dynamic's detail with a GET whose path carries a user id and a dynamic id.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;
import com.norretor.gardenbee.entity.zone.DynamicsDetailInBody;

public class DynamicDetailRequest extends BaseGetLoader<DynamicsDetailInBody> {
    public void getDynamicsDetail(String uid,String nid, ApiCallbacks.ApiCallback<DynamicsDetailInBody> callback) {
        // Order matters: uid fills the first %s and nid the second.
        String path = format("zone/getDynamicsDetail/%s/%s",uid,nid);
        load(path,callback);
    }
}
