/*
 * Holds the form field name under which the video file is uploaded. It is null until setFileName
 * is called.
 */
package com.norretor.gardenbee.entity.video;

import com.norretor.gardenbee.entity.base.OutBody;

/**
 * 视频上传的请求体：表单中视频文件的字段名。
 */
public class VideoPostOutBody extends OutBody {
    private String fileName;

    public VideoPostOutBody() {
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
