/*
 * Weekly task counts, used as an OutBody and also as the task_info object inside DailyTaskInBody.
 * Each int field is bound by its annotation to a short JSON key, so the Java names and the wire
 * names differ. A key absent from the JSON leaves its count at 0, the int default.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.OutBody;

public class DailyTaskOutBody extends OutBody {


    /**
     * Renaming a field changes nothing on the wire, but changing an annotation name changes which
     * JSON key is read and written.
     */
    @JSONField(name = "public_dynamics")
    private int publicSizeWeekly;

    @JSONField(name = "comment")
    private int commitSizeWeekly;

    @JSONField(name = "like")
    private int praiseSizeWeekly;

    @JSONField(name = "follow")
    private int attentionSizeWeekly;

    @JSONField(name = "fans")
    private int addFansSizeWeekly;

    /**
     * 提交者（当前用户），由请求类填入
     */
    private String user_uuid;

    /**
     * With no annotation, the JSON key comes from the accessor name and stays user_uuid.
     */
    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public int getPublicSizeWeekly() {
        return publicSizeWeekly;
    }

    public void setPublicSizeWeekly(int publicSizeWeekly) {
        this.publicSizeWeekly = publicSizeWeekly;
    }

    public int getCommitSizeWeekly() {
        return commitSizeWeekly;
    }

    public void setCommitSizeWeekly(int commitSizeWeekly) {
        this.commitSizeWeekly = commitSizeWeekly;
    }

    public int getPraiseSizeWeekly() {
        return praiseSizeWeekly;
    }

    public void setPraiseSizeWeekly(int praiseSizeWeekly) {
        this.praiseSizeWeekly = praiseSizeWeekly;
    }

    public int getAttentionSizeWeekly() {
        return attentionSizeWeekly;
    }

    public void setAttentionSizeWeekly(int attentionSizeWeekly) {
        this.attentionSizeWeekly = attentionSizeWeekly;
    }

    public int getAddFansSizeWeekly() {
        return addFansSizeWeekly;
    }

    public void setAddFansSizeWeekly(int addFansSizeWeekly) {
        this.addFansSizeWeekly = addFansSizeWeekly;
    }
}
