/*
 * Reads the JSON key comment_uuid into the Java field cmtId through the fastjson @JSONField name
 * mapping.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.InBody;

public class CommentInbody extends InBody {

    /**
     * json字段名comment_uuid,该字段描述了评论的id
     */
    @JSONField(name = "comment_uuid")
    private String cmtId;

    public String getCmtId() {
        return cmtId;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }
}
