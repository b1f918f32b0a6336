/*
 * Extends UserInfo with another user's profile values: registration time, a follow value, a note,
 * cover image, three totals kept as Strings and a list of Project entries. It implements
 * Serializable, so writing an instance with Java serialization also needs every Project in the
 * list to be serializable. Totals are not parsed here, so they may hold null or any text.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.project.Project;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields changes it for bytes written earlier.
 */
public class OtherUserInfo extends UserInfo implements Serializable{
    /**
     * 注册时间
     */
    private String create_time;
    /**
     * 关注
     */
    private String follow;
    /**
     * 备注
     */
    private String note;
    /**
     * 个人主页背景图
     */
    private String cover;
    /**
     * 共关注用户数量
     */
    private String myfollow_total;
    /**
     * 粉丝用户数量
     */
    private String followmy_total;
    /**
     *
     * 用户动态数量
     */
    private String dynamics_total;
    /**
     *
     * 用户项目列表
     */
    private ArrayList<Project> project;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getFollowmy_total() {
        return followmy_total;
    }

    public void setFollowmy_total(String followmy_total) {
        this.followmy_total = followmy_total;
    }

    public String getMyfollow_total() {
        return myfollow_total;
    }

    public void setMyfollow_total(String myfollow_total) {
        this.myfollow_total = myfollow_total;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public ArrayList<Project> getProject() {
        return project;
    }

    public void setProject(ArrayList<Project> project) {
        this.project = project;
    }

    public String getDynamics_total() {
        return dynamics_total;
    }

    public void setDynamics_total(String dynamics_total) {
        this.dynamics_total = dynamics_total;
    }

    /**
     * Prints six of the seven String fields declared here; dynamics_total, the project list and
     * anything inherited from UserInfo are left out.
     */
    @Override
    public String toString() {
        // Null fields appear as the text null inside the quotes, for example note='null', so the
        // output cannot tell null from the literal string null.
        return "OtherUserInfo{" +
                "create_time='" + create_time + '\'' +
                ", follow='" + follow + '\'' +
                ", note='" + note + '\'' +
                ", cover='" + cover + '\'' +
                ", myfollow_total='" + myfollow_total + '\'' +
                ", followmy_total='" + followmy_total + '\'' +
                '}';
    }
}
