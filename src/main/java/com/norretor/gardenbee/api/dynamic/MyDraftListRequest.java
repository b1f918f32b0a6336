/*
 * Loads one page of a user's drafts with a GET that always asks for ten items.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;
import com.norretor.gardenbee.entity.MyDraftListInBody;

public class MyDraftListRequest extends BaseGetLoader<MyDraftListInBody> {
    private final String myDraftPath = "zone_draft/myDraft/%s/%d/%d";
    private final int pageSize = 10;

    public void getMyDraft(String uId, int page, ApiCallbacks.ApiCallback<MyDraftListInBody> callback) {
        // Page 2 for uId "u1" gives zone_draft/myDraft/u1/2/10.
        String path = format(myDraftPath,uId,page,pageSize);
        load(path,callback);
    }
}
