/*
 * Deletes either a dynamic or a comment with one POST, choosing the endpoint and the id field from
 * a numeric type code.
 */
package com.norretor.gardenbee.api.dynamic;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BasePostLoader;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.zone.NoticeEditor;

public class DynamicDeleteRequest extends BasePostLoader<NoticeEditor,InBody> {

    public void deleteByType(int type,String id,ApiCallbacks.ApiCallback callback){
        String path =null;
        NoticeEditor n = new NoticeEditor();
        // Type 1 puts the id in nid and targets zone/delDynamics; type 4 puts it in cmtId and
        // targets zone/delComment.
        switch (type){
            case 1:
                path = "zone/delDynamics";
                n.setNid(id);
                break;
            case 4:
                path = "zone_comment/delComment";
                n.setCmtId(id);
                break;
        }
        // For any other type path stays null, nothing is sent, and the callback is never called.
        if (path!=null)
            super.send(format(path),n,callback);
    }
}
