/*
 * Binds the dynamics_uuid, activity_uuid and vote_uuid_list keys of a body extending InBody to the
 * short fields nid, actUuid and voteOptIds; each stays null when its key is absent.
 */
package com.norretor.gardenbee.entity.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.norretor.gardenbee.entity.base.InBody;

import java.util.ArrayList;

public class NoticeStubInBody extends InBody {
    @JSONField(name = "dynamics_uuid") private String nid;

    @JSONField(name = "activity_uuid") private String actUuid;

    @JSONField(name = "vote_uuid_list") private ArrayList<String> voteOptIds;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getActUuid() {
        return actUuid;
    }

    public void setActUuid(String actUuid) {
        this.actUuid = actUuid;
    }

    public ArrayList<String> getVoteOptIds() {
        return voteOptIds;
    }

    public void setVoteOptIds(ArrayList<String> voteOptIds) {
        this.voteOptIds = voteOptIds;
    }

    /**
     * Prints nid and actUuid only; voteOptIds is left out, so logged output shows no vote ids.
     */
    @Override
    public String toString() {
        return "NoticeStubInBody{" +
                "nid='" + nid + '\'' +
                ", actUuid='" + actUuid + '\'' +
                '}';
    }
}
