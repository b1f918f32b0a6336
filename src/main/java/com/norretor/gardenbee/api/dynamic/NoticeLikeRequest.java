/*
 * Likes a notice or cancels that like by POST, building a new NoticeEditor that holds the notice
 * id and, for a like, the name as well.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.NoticeEditor;

public class NoticeLikeRequest extends BasePostLoader<NoticeEditor, InBody> {
    public void likeNotice(String nid,String name, ApiCallbacks.ApiCallback callback){
        NoticeEditor noticeEditor = new NoticeEditor();
        noticeEditor.setNid(nid);
        noticeEditor.setName(name);
        send("zone/like",noticeEditor,callback);
    }

    public void cancelLikeNotice(String nid,ApiCallbacks.ApiCallback callback){
        NoticeEditor n = new NoticeEditor();
        n.setNid(nid);
        // The cancel body carries only nid, and no name is set.
        send("zone/cancelLike",n,callback);
    }

    /**
     * Overridden so every send, including the two calls above, runs its raw path through format;
     * callers pass paths such as "zone/like" unformatted, and a direct super.send would skip that
     * step.
     */
    @Override
    public void send(String path, NoticeEditor noticeEditor, ApiCallbacks.ApiCallback callback) {
        super.send(format(path), noticeEditor, callback);
    }
}
