/*
 * Likes a comment or cancels that like through two POST endpoints, and both report the reply as a
 * plain InBody.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.CommentPraiseOutBody;

public class CommentPraiseRequest extends BasePostLoader<CommentPraiseOutBody, InBody> {
    private final String likePath = "zone_comment/like";
    private final String cancelLikePath = "zone_comment/cancelLike";

    /**
     * The caller builds and fills the body; it is sent unchanged.
     */
    public void like(CommentPraiseOutBody body, ApiCallbacks.ApiCallback<InBody> callback) {
        String path = format(likePath);
        super.send(path,body,callback);
    }

    /**
     * Unlike like, the caller passes only the comment uuid, and a new body holding just that field
     * is built, so every other body field stays unset.
     */
    public void cancelLike(String comment_uuid,ApiCallbacks.ApiCallback<InBody> callback){
        String path = format(cancelLikePath);
        CommentPraiseOutBody body = new CommentPraiseOutBody();
        body.setComment_uuid(comment_uuid);
        super.send(path,body,callback);
    }
}
