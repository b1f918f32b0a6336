/*
 * Profile update request in which every field is optional. A fresh body has all four fields null,
 * and only the ones a caller sets carry a change.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 修改用户信息（user/update）的请求体；只发送设置了的项，为 null 的项服务端不改。
 */
public class UserInfoOutBody extends OutBody {
    private String nickname;
    private String gender;
    /**
     * The birthday is a plain string. No date format is checked here, so the caller must send the
     * format the server expects.
     */
    private String birthday;
    private String avatar;

    public UserInfoOutBody() {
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
}
