/*
 * One draft post, stored and exchanged through fastjson. The field names double as JSON keys, so
 * renaming a field changes the stored format and drafts saved earlier stop mapping onto it.
 */
package com.norretor.gardenbee.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 草稿箱中的一条草稿（动态的草稿），字段名即 JSON 字段名。
 */
public class MyDraft implements Serializable {
    /**
     * Identifies the draft. Nothing here checks it, and it is null until set or read from JSON.
     */
    private String draft_uuid;
    private String content;
    private String address;
    /**
     * 动态类型
     */
    private String type;
    /**
     * 图片或视频的地址
     */
    private ArrayList<String> image_list;
    /**
     * 最后修改时间
     */
    private String update_datetime;
    /**
     * 草稿箱编辑状态下是否被选中，只在本地使用
     */
    @JSONField(serialize = false, deserialize = false)
    private boolean checked;

    public MyDraft() {
    }

    public String getDraft_uuid() {
        return draft_uuid;
    }

    public void setDraft_uuid(String draft_uuid) {
        this.draft_uuid = draft_uuid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes alter this draft. It is
     * null when the JSON had no image_list.
     */
    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }

    public String getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(String update_datetime) {
        this.update_datetime = update_datetime;
    }

    /**
     * Screen state only: fastjson neither writes nor reads it, so a draft read from JSON always
     * starts unchecked. Java serialization still carries it.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
