/*
 * One entry in the shield list: the shielded user's id, name and avatar, plus a ShieldType object
 * that describes what is shielded. Any field, type included, is null when the JSON omits it, and
 * nothing is checked here.
 */
package com.norretor.gardenbee.entity.shield;

/**
 * 被屏蔽的用户及其屏蔽类型。
 */
public class ShieldUser {
    private String user_uuid;
    private String nickname;
    private String avatar;
    /**
     * 屏蔽类型
     */
    private ShieldType type;

    public ShieldUser() {
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ShieldType getType() {
        return type;
    }

    public void setType(ShieldType type) {
        this.type = type;
    }
}
