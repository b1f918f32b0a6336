/*
 * Represents a user mentioned in a text input. charSequence gives the visible "@" text and color
 * gives its display color. formatData wraps the user in a converter that produces tagged markup
 * carrying the uuid and nickname. Only uuid and nickName feed these outputs; the remaining fields
 * are just carried along with the object.
 */
package com.norretor.gardenbee.widget.text_with_at.other;

import android.graphics.Color;

/**
 * EditText中@的用户
 */
@SuppressWarnings("WeakerAccess")
public class User_with_AT implements InsertData {
    private CharSequence uuid;
    private CharSequence nickName;
    private String avatar;
    private String role_name;
    private String gender;
    private String phone;
    private String birthday;

    public User_with_AT() {

    }

    public User_with_AT(CharSequence uuid, CharSequence nickName) {
        this.uuid = uuid;
        this.nickName = nickName;
    }

    public CharSequence getUuid() {
        return uuid;
    }

    public void setUuid(CharSequence uuid) {
        this.uuid = uuid;
    }

    public CharSequence getNickName() {
        return nickName;
    }

    public void setNickName(CharSequence nickName) {
        this.nickName = nickName;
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public CharSequence charSequence() {
        // A null nickName yields "@null", because string concatenation prints null that way.
        return "@" + nickName;
    }

    @Override
    public FormatRange.FormatData formatData() {
        // A new converter is made on each call and reads the user's fields only when
        // formatCharSequence runs, so later setter changes show up in its output.
        return new UserConvert(this);
    }

    /**
     * textview中@文字的颜色
     */
    @Override
    public int color() {
        return Color.GREEN;
    }

    /**
     * 把用户转换为带<user/>标签的格式化文本
     */
    @SuppressWarnings("WeakerAccess")
    private class UserConvert implements FormatRange.FormatData {

        public static final String USER_FORMART = "&nbsp;<user id = %s name = %s>@%s</user>&nbsp;";

        private final User_with_AT user;

        public UserConvert(User_with_AT user) {
            this.user = user;
        }

        @Override
        public CharSequence formatCharSequence() {
            // Uses the getters of the wrapped user, which is the same object that created this
            // converter.
            return String.format(USER_FORMART, user.getUuid(), user.getNickName(), user.getNickName());
        }
    }
}
