/*
 * Saves a NoticeEditor as a new draft or updates an existing one through two POST endpoints that
 * take the same body and the same callback type.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.NoticeEditor;

public class NoticeDraftRequest extends BasePostLoader<NoticeEditor,InBody> {
    private final String addDraftPath = "zone_draft/addDraft";
    private final String updateDraftPath= "zone_draft/updateDraft";

    public void addDraft(NoticeEditor body, ApiCallbacks.ApiCallback<InBody> callback) {
        String path = format(addDraftPath);
        super.send(path,body,callback);
    }

    /**
     * Only the endpoint differs from addDraft, so the caller chooses between adding and updating
     * by which method it calls.
     */
    public void updateDraft(NoticeEditor body, ApiCallbacks.ApiCallback<InBody> callback) {
        String path = format(updateDraftPath);
        super.send(path,body,callback);
    }
}
