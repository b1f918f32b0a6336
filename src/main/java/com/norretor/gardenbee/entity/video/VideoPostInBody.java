/*
 * Wraps one VideoUploadInfo in uploadinfo; the field stays null until the setter runs, and the
 * getter hands back that same object.
 */
package com.norretor.gardenbee.entity.video;

import com.norretor.gardenbee.entity.base.InBody;

/**
 * json字段名uploadinfo,请求视频上传,返回的视频uuid和阿里云token
 */

public class VideoPostInBody extends InBody {
    /**
     * 视频阿里云token及uuid视频关系类对象
     */
    private VideoUploadInfo uploadinfo;

    public VideoUploadInfo getUploadinfo() {
        return uploadinfo;
    }

    public void setUploadinfo(VideoUploadInfo uploadinfo) {
        this.uploadinfo = uploadinfo;
    }
}
