/*
 * A plain data holder for one pickable media entry: its file path, a cover thumbnail, its kind, a
 * remote address and a duration string. It has no logic, and the type can be read through either
 * the public field or its getter.
 */
package com.norretor.gardenbee.entity.zone;

/**
 * 选图页中的一项：本地图片、gif 或视频。
 * 选中的列表用 fastjson 转成字符串传递，再用 parseArray 还原，所以每个字段都有 getter / setter。
 */
public class ImageOrVideoItem {
    /**
     * 文件路径（视频时为视频文件路径）
     */
    private String imagePath;
    /**
     * 缩略图路径，视频封面用
     */
    private String thumbnailPath;
    /**
     * "image"、"video" 或 "gif"。PickPhotoAdapter 直接读取这个字段，所以是 public。
     */
    public String type;
    /**
     * 视频地址
     */
    private String video_url;
    /**
     * 视频时长，数字字符串（显示时交给 DateUtils2.formatDuration）
     */
    private String duration;

    /**
     * The public no-argument constructor lets the JSON parser create an empty instance and then
     * fill each field through the setters.
     */
    public ImageOrVideoItem() {
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    /**
     * This returns the same value that callers can read directly through the public type field.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
