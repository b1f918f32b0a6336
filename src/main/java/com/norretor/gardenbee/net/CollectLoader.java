/*
 * Adds or removes a collected item by POSTing the same CollectOutBody, built from the user,
 * dynamic and image ids, to one of two fixed paths. The reply is parsed only as a plain InBody.
 */
package com.norretor.gardenbee.net;

import com.norretor.gardenbee.entity.CollectOutBody;
import com.norretor.gardenbee.entity.base.InBody;

public class CollectLoader extends BasePostLoader<CollectOutBody, InBody> {
    private final String addCollectionUrl = "zone_collection/addCollection";
    private final String delCollectionUrl = "zone_collection/delCollection";

    public void addCollection(String userUuid, String dynamicId, String imageId,
                              ApiCallback<InBody> callback) {
        // formatUrl gets no extra arguments here because these paths contain no placeholders.
        load(formatUrl(addCollectionUrl), new CollectOutBody(userUuid, dynamicId, imageId),
                callback);
    }

    public void delCollection(String userUuid, String dynamicId, String imageId,
                              ApiCallback<InBody> callback) {
        load(formatUrl(delCollectionUrl), new CollectOutBody(userUuid, dynamicId, imageId),
                callback);
    }
}
