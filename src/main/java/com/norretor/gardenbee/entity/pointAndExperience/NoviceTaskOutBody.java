/*
 * Six novice-task counts, each an int bound by annotation to a JSON key, used as an OutBody and
 * also as the task_info object inside NoviceTaskInBody. The keys like, comment, follow and
 * public_dynamics are the same keys DailyTaskOutBody uses for its weekly counts, so the two
 * classes read those four keys alike.
 */
package com.norretor.gardenbee.entity.pointAndExperience;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.OutBody;

public class NoviceTaskOutBody extends OutBody {

    /**
     * updateInfo is the only camel-case key among the six; the Java field name differs from it.
     */
    @JSONField(name = "updateInfo")
    private int firstChangeInfo;

    @JSONField(name = "public_dynamics")
    private int firstPublish;

    @JSONField(name = "follow")
    private int firstAttention;

    @JSONField(name = "like")
    private int firstPraise;

    @JSONField(name = "comment")
    private int firstCommit;

    /**
     * A missing key leaves this and every other count here at 0, the int default.
     */
    @JSONField(name = "collection")
    private int firstCollect;

    /**
     * 提交者（当前用户），由请求类填入
     */
    private String user_uuid;

    /**
     * Unannotated, so its key follows the accessor name, user_uuid, in both directions.
     */
    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public int getFirstPublish() {
        return firstPublish;
    }

    public void setFirstPublish(int firstPublish) {
        this.firstPublish = firstPublish;
    }

    public int getFirstAttention() {
        return firstAttention;
    }

    public void setFirstAttention(int firstAttention) {
        this.firstAttention = firstAttention;
    }

    public int getFirstPraise() {
        return firstPraise;
    }

    public void setFirstPraise(int firstPraise) {
        this.firstPraise = firstPraise;
    }

    public int getFirstCommit() {
        return firstCommit;
    }

    public void setFirstCommit(int firstCommit) {
        this.firstCommit = firstCommit;
    }

    public int getFirstCollect() {
        return firstCollect;
    }

    public void setFirstCollect(int firstCollect) {
        this.firstCollect = firstCollect;
    }

    public int getFirstChangeInfo() {
        return firstChangeInfo;
    }

    public void setFirstChangeInfo(int firstChangeInfo) {
        this.firstChangeInfo = firstChangeInfo;
    }
}
