/*
 * Posts a CommentVO to one of two comment endpoints, chosen by whether the comment carries a
 * parent comment id.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.zone.CommentInbody;
import com.norretor.gardenbee.entity.zone.CommentVO;

public class CommentDynamicsRequest extends BasePostLoader<CommentVO,CommentInbody> {
    public void sendComment(CommentVO vo, ApiCallbacks.ApiCallback<CommentInbody> callback) {
        // A null pCmtId selects commentDynamics; any non-null value, even an empty string, selects
        // commentDynamicsComment.
        String path = vo.getpCmtId()==null ? format("zone_comment/commentDynamics") : format("zone_comment/commentDynamicsComment");
        super.send(path,vo,callback);
    }

}
