/*
 * Value holder for a user profile: id, nickname, avatar, phone and follow data. All seven fields
 * are Strings, including the fan count and the follow flags, so callers parse them when they need
 * numbers or booleans. toString prints every field.
 */
package com.norretor.gardenbee.entity;

public class Worker {
    private String user_uuid;
    private String nickname;
    private String avatar;
    private String phone;
    /**
     * Fan count held as text, for example "12" rather than 12; it may be null.
     */
    private String fans_total;
    /**
     * Follow flag held as text; this class does not restrict its values.
     */
    private String is_followed;
    private String new_follow;

    public Worker() {
    }

    /**
     * Sets four profile fields; fans_total, is_followed and new_follow stay null until their
     * setters run. The no-arg constructor leaves all seven null.
     */
    public Worker(String user_uuid, String nickname, String avatar, String phone) {
        this.user_uuid = user_uuid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.phone = phone;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFans_total() {
        return fans_total;
    }

    public void setFans_total(String fans_total) {
        this.fans_total = fans_total;
    }

    public String getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(String is_followed) {
        this.is_followed = is_followed;
    }

    public String getNew_follow() {
        return new_follow;
    }

    public void setNew_follow(String new_follow) {
        this.new_follow = new_follow;
    }

    @Override
    public String toString() {
        return "Worker{" +
                "user_uuid='" + user_uuid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", fans_total='" + fans_total + '\'' +
                ", is_followed='" + is_followed + '\'' +
                ", new_follow='" + new_follow + '\'' +
                '}';
    }
}
