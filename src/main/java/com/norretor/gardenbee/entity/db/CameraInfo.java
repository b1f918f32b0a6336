/*
 * Value holder for one camera: its Uid, password, name, ip, state, ssid and image path, all
 * Strings. fastjson reads and writes the Uid under the JSON key camera_uuid, while the other six
 * fields keep their Java names as keys. The no-arg constructor lets fastjson create an instance
 * before filling it through setters.
 */
package com.norretor.gardenbee.entity.db;

import com.alibaba.fastjson.annotation.JSONField;

public class CameraInfo {
    /**
     * Sets the JSON key on the field itself; the getter and setter repeat it so that both writing
     * and parsing use camera_uuid.
     */
    @JSONField(name = "camera_uuid")
    private String Uid;
    private String password;
    private String name;
    private String ip;
    private String state;
    private String ssid;
    private String pathImg;

    public CameraInfo() {
    }

    /**
     * Takes all seven values in field order; all are Strings, so a swapped argument still
     * compiles.
     */
    public CameraInfo(String uid, String password, String name, String ip, String state, String ssid,
                      String pathImg) {
        Uid = uid;
        this.password = password;
        this.name = name;
        this.ip = ip;
        this.state = state;
        this.ssid = ssid;
        this.pathImg = pathImg;
    }

    @Override
    public String toString() {
        return "CameraInfo{" +
                "Uid='" + Uid + '\'' +
                ", password='" + password + '\'' +
                ", name='" + name + '\'' +
                ", ip='" + ip + '\'' +
                ", state='" + state + '\'' +
                ", ssid='" + ssid + '\'' +
                ", pathImg='" + pathImg + '\'' +
                '}';
    }

    /**
     * Without this annotation fastjson would name the property uid.
     */
    @JSONField(name = "camera_uuid")
    public String getUid() {
        return Uid;
    }

    @JSONField(name = "camera_uuid")
    public void setUid(String uid) {
        Uid = uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPathImg() {
        return pathImg;
    }

    public void setPathImg(String pathImg) {
        this.pathImg = pathImg;
    }
}
