/*
 * Holds five uuid strings that point at a user, a dynamics item, another user, a comment and a
 * best reply comment. The empty constructor sets none of them, so each stays null until its setter
 * runs. Two fields carry fastjson @JSONField names; the rest use their field names as they stand.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.OutBody;

public class CommentPraiseOutBody  extends OutBody {

    /**
     * 字段名user_uuid，用于标注用户uuid
     */
    private String user_uuid;
    /**
     * 字段名dynamics_uuid，用于标注动态uuid
     */
    @JSONField(name = "dynamics_uuid")
    private String dynamic_uuid;
    /**
     * 字段名another_user_uuid，用于标注评论的用户uuid
     */
    @JSONField(name = "another_user_uuid")
    private String another_user_uuid;
    /**
     * 字段名comment_uuid，用于标注评论uuid
     */
    private String comment_uuid;
    /**
     * 字段名best_reply_comment_uuid，用于标注最佳评论uuid
     */
    private String best_reply_comment_uuid;

    public CommentPraiseOutBody() {
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getDynamic_uuid() {
        return dynamic_uuid;
    }

    public void setDynamic_uuid(String dynamic_uuid) {
        this.dynamic_uuid = dynamic_uuid;
    }

    public String getAnother_user_uuid() {
        return another_user_uuid;
    }

    public void setAnother_user_uuid(String another_user_uuid) {
        this.another_user_uuid = another_user_uuid;
    }

    public String getComment_uuid() {
        return comment_uuid;
    }

    public void setComment_uuid(String comment_uuid) {
        this.comment_uuid = comment_uuid;
    }

    public String getBest_reply_comment_uuid() {
        return best_reply_comment_uuid;
    }

    public void setBest_reply_comment_uuid(String best_reply_comment_uuid) {
        this.best_reply_comment_uuid = best_reply_comment_uuid;
    }
}
