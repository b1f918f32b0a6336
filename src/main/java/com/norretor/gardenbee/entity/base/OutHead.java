/*
 * Request header carrying only the sending user's id. It stays unset until setUser_uuid is called.
 */
package com.norretor.gardenbee.entity.base;

/**
 * Header of a request envelope: who sends it.
 */
public class OutHead {
    private String user_uuid;

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }
}
