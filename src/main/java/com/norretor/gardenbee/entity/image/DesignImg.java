/*
 * Plain holder for one cloud sticker: a display name and an image address. Neither is checked, and
 * both may be null.
 */
package com.norretor.gardenbee.entity.image;

/**
 * 设计页可用的云端贴图：名称和图片地址。
 */
public class DesignImg {
    private String name;
    /**
     * 图片地址
     */
    private String picUrl;

    public DesignImg() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
