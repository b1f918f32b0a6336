/*
 * Fetches one page of a user's collected dynamics by GET and parses it as DynamicInBody. The
 * template takes the uuid, then pageIndex and pageSize as integers.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.zone.DynamicInBody;

public class MyCollectionListLoader extends BaseGetLoader<DynamicInBody> {
    private final String myCollectionListUrl = "zone_collection/myCollectionList/%s/%d/%d";

    public void getMyCollectionList(String userUuid, int pageIndex, int pageSize,
                                    ApiCallback<DynamicInBody> callback) {
        // Arguments must follow the template order: for example "u1", 2, 20 gives the path part
        // zone_collection/myCollectionList/u1/2/20.
        load(formatUrl(myCollectionListUrl, userUuid, pageIndex, pageSize), callback);
    }
}
