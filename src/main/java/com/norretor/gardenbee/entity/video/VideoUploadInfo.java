package com.norretor.gardenbee.entity.video;

/**
 * 上传视频后返回的视频 uuid 和阿里云上传凭证；目前没有成员被用到。
 */
public class VideoUploadInfo {
    public VideoUploadInfo() {
    }
}
