/*
 * Holds the two strings for one background change: a user uuid and the cover image value. Neither
 * value is checked or changed.
 */
package com.norretor.gardenbee.entity.userInfo;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 修改背景图 请求的实体类
 */

public class BackgroundImageOutBody extends OutBody {

    private String user_uuid;
    /**
     * 个人主页背景图
     */
    private String user_cover_image;

    /**
     * Being the only constructor, it removes the implicit no-argument one, so every instance is
     * built with both values passed, though either may still be null.
     */
    public BackgroundImageOutBody(String user_uuid,String user_cover_image) {
        this.user_uuid = user_uuid;
        this.user_cover_image = user_cover_image;
    }

    public String getUser_uuid() {
        return user_uuid;
    }

    public void setUser_uuid(String user_uuid) {
        this.user_uuid = user_uuid;
    }

    public String getUser_cover_image() {
        return user_cover_image;
    }

    public void setUser_cover_image(String user_cover_image) {
        this.user_cover_image = user_cover_image;
    }
}
