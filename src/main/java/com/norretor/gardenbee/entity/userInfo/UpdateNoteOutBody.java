/*
 * Bundles three strings for one note change and adds no logic beyond storing them; it can be built
 * empty and filled through setters, or filled all at once.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.OutBody;

public class UpdateNoteOutBody extends OutBody {
    /**
     * 用户的UUID
     */
    private String user_uuid;
    /**
     * 关注用户的UUID
     */
    private String follow_user_uuid;
    /**
     * 修改的备注名
     */
    private String note;

    /**
     * Leaves all three fields null for later filling by setters.
     */
    public UpdateNoteOutBody() {
    }

    /**
     * Arguments go in the order user, followed user, note; all three are Strings, so swapping the
     * two uuids still compiles and goes unnoticed here.
     */
    public UpdateNoteOutBody(String user_uuid, String follow_user_uuid, String note) {
        this.user_uuid = user_uuid;
        this.follow_user_uuid = follow_user_uuid;
        this.note = note;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getFollow_user_uuid() {
        return follow_user_uuid;
    }

    public void setFollow_user_uuid(String follow_user_uuid) {
        this.follow_user_uuid = follow_user_uuid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
