/*
 * Response carrying the newest release's version string, download address and notes next to
 * InBody's result and msg. Each of the three stays null when the server leaves it out.
 */
package com.norretor.gardenbee.entity;

import com.norretor.gardenbee.entity.base.InBody;

/**
 * 最新版本信息的返回体（version/newVersion）。
 */
public class VersionInfoInBody extends InBody {
    /**
     * 最新版本号
     */
    private String version;
    /**
     * 安装包下载地址
     */
    private String url;
    /**
     * 更新说明
     */
    private String description;

    public VersionInfoInBody() {
    }

    /**
     * The version is kept as a string, so any comparison with the installed version is left to the
     * caller.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
