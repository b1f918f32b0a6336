/*
 * Upload result for one video: its server id and its network address. Each is null when the JSON
 * lacks it, so check for null before publishing, because the address is the value later put into a
 * post's image list.
 */
package com.norretor.gardenbee.entity.video;

/**
 * 上传视频后返回的视频 uuid 和视频地址。
 */
public class VideoUploadInfo {
    private String video_uuid;
    /**
     * 上传后视频的网络地址，发布时放进 image_list
     */
    private String video_url;

    public VideoUploadInfo() {
    }

    public String getVideo_uuid() {
        return video_uuid;
    }

    public void setVideo_uuid(String video_uuid) {
        this.video_uuid = video_uuid;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
