/*
 * One user row in the fan, follow and people-search lists. followState and followTotal stay
 * exactly the strings the server sends, so neither is parsed or checked here. phone is filled only
 * where a result includes it and is otherwise null.
 */
package com.norretor.gardenbee.entity.userInfo;

/**
 * 粉丝 / 关注列表中的一个用户。follow 的状态和数量都保持服务端给的字符串。
 */
public class FansInfo {
    private String user_uuid;
    private String nickname;
    private String avatar;
    /**
     * 手机号, 找人的结果里显示
     */
    private String phone;
    /**
     * 关注状态
     */
    private String followState;
    /**
     * 粉丝数
     */
    private String followTotal;

    public FansInfo() {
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

    public String getFollowState() {
        return followState;
    }

    public void setFollowState(String followState) {
        this.followState = followState;
    }

    /**
     * A count such as "12" is kept as text. Parse it, for example with Integer.parseInt, before
     * doing arithmetic, and expect null when the field is missing.
     */
    public String getFollowTotal() {
        return followTotal;
    }

    public void setFollowTotal(String followTotal) {
        this.followTotal = followTotal;
    }
}
