/*
 * Plain data holder for one friend, with getters and setters only. Nothing is validated, so any
 * field may be null.
 */
package com.norretor.gardenbee.entity;

/**
 * 好友（本地数据库 friend 表的一行），按首字母分组显示在好友列表中。
 */
public class Friend {
    /**
     * 昵称或备注的首字母，用于分组
     */
    private String firstLetter;
    private String nickName;
    /**
     * 备注名
     */
    private String note;
    /**
     * Used as the friend's user id. No equals or hashCode is defined, so two Friend objects with
     * the same uid are still different to collections.
     */
    private String userUid;
    private String avatar;

    public Friend() {
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getUserUid() {
        return userUid;
    }

    public void setUserUid(String userUid) {
        this.userUid = userUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        // Prints every field, including the avatar address, for logging and debugging. Null fields
        // appear as the text null.
        return "Friend{" +
                "firstLetter='" + firstLetter + '\'' +
                ", nickName='" + nickName + '\'' +
                ", note='" + note + '\'' +
                ", userUid='" + userUid + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
