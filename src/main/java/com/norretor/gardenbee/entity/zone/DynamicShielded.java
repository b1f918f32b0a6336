/*
 * One shielded post as shown in the shield list: its id, text, poster nickname and media
 * addresses. getImage_list returns the stored list itself, not a copy, so editing it edits this
 * object. The list is null when the JSON has no image_list.
 */
package com.norretor.gardenbee.entity.zone;

import java.util.ArrayList;

/**
 * 被屏蔽的一条动态。
 */
public class DynamicShielded {
    private String dynamics_uuid;
    private String content;
    /**
     * 发布者昵称
     */
    private String user_name;
    /**
     * 图片或视频的地址
     */
    private ArrayList<String> image_list;

    public DynamicShielded() {
    }

    public String getDynamics_uuid() {
        return dynamics_uuid;
    }

    public void setDynamics_uuid(String dynamics_uuid) {
        this.dynamics_uuid = dynamics_uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }
}
