/*
 * Extends UserInfo with the account's extra profile values: creation time, cover image and four
 * totals. Every added field is a String, counts included, so code that needs numbers has to parse
 * them and deal with null or non-numeric text itself. All fields start null and are filled only
 * through setters.
 */
package com.norretor.gardenbee.entity.userInfo;

/**
 * 我的用户信息（个人账户）
 */

public class MineUserInfo extends UserInfo {
    /**
     * 注册时间
     */
    private String create_datetime;
    /**
     * 个人主页背景图
     */
    private String cover;
    /**
     * 分享
     */
    private String dynamics_total;
    /**
     * 关注
     */
    private String myfollow_total;
    /**
     * 粉丝
     */
    private String followmy_total;
    /**
     * 待发布、草稿数量
     */
    private String draftTotal;





    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDynamics_total() {
        return dynamics_total;
    }

    public void setDynamics_total(String dynamics_total) {
        this.dynamics_total = dynamics_total;
    }

    public String getMyfollow_total() {
        return myfollow_total;
    }

    public void setMyfollow_total(String myfollow_total) {
        this.myfollow_total = myfollow_total;
    }

    public String getFollowmy_total() {
        return followmy_total;
    }

    public void setFollowmy_total(String followmy_total) {
        this.followmy_total = followmy_total;
    }

    /**
     * draftTotal is the one camelCase name among these fields, and its getter and setter keep that
     * spelling, unlike the snake_case names around it.
     */
    public String getDraftTotal() {
        return draftTotal;
    }

    public void setDraftTotal(String draftTotal) {
        this.draftTotal = draftTotal;
    }
}
