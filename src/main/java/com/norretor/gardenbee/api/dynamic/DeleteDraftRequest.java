/*
 * Deletes a draft with a GET request whose path carries the draft id.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;
import com.norretor.gardenbee.entity.base.InBody;

public class DeleteDraftRequest extends BaseGetLoader<InBody> {
    private final String deleteDraftPath = "zone_draft/delDraft/%s";

    public void deleteDraft(String did, ApiCallbacks.ApiCallback<InBody> callback) {
        // The did fills the single %s, so "42" turns the template into zone_draft/delDraft/42.
        String path = format(deleteDraftPath,did);
        load(path,callback);
    }
}
