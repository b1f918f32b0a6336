/*
 * Fetches by GET the ids of the dynamics a user has collected; the user uuid fills the %s and the
 * reply is parsed as CollectDynamicIdListInBody.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.CollectDynamicIdListInBody;

public class CollectDynamicIdListLoader extends BaseGetLoader<CollectDynamicIdListInBody> {
    private final String collectionDynamicIdsUrl = "zone_collection/getCollectionDynamicsID/%s";

    public void getCollectionDynamicIds(String userUuid, ApiCallback<CollectDynamicIdListInBody> callback) {
        load(formatUrl(collectionDynamicIdsUrl, userUuid), callback);
    }
}
