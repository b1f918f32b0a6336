/*
 * Base user record, read from and written to JSON and carried in Bundles. The constructors fill
 * either two or nine fields. status is never set by a constructor and comes only from JSON or
 * setStatus. Numeric fields default to 0 and strings to null when absent.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户基础信息，MineUserInfo 与 OtherUserInfo 的父类。
 * Serializable：点赞列表（DynamicVO.likeList）随 Bundle 传递。
 */
public class UserInfo implements Serializable {
    private String user_uuid;
    private String nickname;
    /**
     * 性别
     */
    private String gender;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 头像地址
     */
    private String avatar;
    /**
     * 角色名称，如 园艺爱好者
     */
    private String role_name;
    private String phone;
    /**
     * 经验值
     */
    private int experience;
    /**
     * 积分
     */
    private int integral;
    /**
     * 账号状态，"-1" 表示账号已被停用
     */
    private String status;

    public UserInfo() {
    }

    /**
     * Minimal user with only an id and a nickname. Every other string stays null and experience
     * and integral stay 0, which code showing a profile must allow for.
     */
    public UserInfo(String user_uuid, String nickname) {
        this.user_uuid = user_uuid;
        this.nickname = nickname;
    }

    /**
     * Sets every field except status, which stays null. A check of the form "-1".equals(status)
     * therefore treats such a user as active.
     */
    public UserInfo(String user_uuid, String nickname, String gender, String birthday, String avatar,
                    String role_name, String phone, int experience, int integral) {
        this.user_uuid = user_uuid;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.avatar = avatar;
        this.role_name = role_name;
        this.phone = phone;
        this.experience = experience;
        this.integral = integral;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    /**
     * 积分。方法名少了一个 t，JSON 字段名仍是 integral。
     */
    @JSONField(name = "integral")
    public int getInegral() {
        return integral;
    }

    /**
     * Pairs with getInegral through the shared JSON name, so integral round-trips under one key.
     * Without the annotation, fastjson would write the getter's value under the key inegral.
     */
    @JSONField(name = "integral")
    public void setIntegral(int integral) {
        this.integral = integral;
    }

    /**
     * Compare with "-1" using equals, not ==. A null value means the server sent no status.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Includes the phone number, so logging this object prints it.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "user_uuid='" + user_uuid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", avatar='" + avatar + '\'' +
                ", role_name='" + role_name + '\'' +
                ", phone='" + phone + '\'' +
                ", experience=" + experience +
                ", integral=" + integral +
                ", status='" + status + '\'' +
                '}';
    }
}
