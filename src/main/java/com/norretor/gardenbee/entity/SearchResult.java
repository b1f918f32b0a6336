/*
 * Value holder for one search hit with UID, IP, SSID and Port, exposed both as public fields and
 * through getters and setters.
 */
package com.norretor.gardenbee.entity;

public class SearchResult {
    public String UID;
    public String IP;
    public String SSID;
    /**
     * Kept as an int, unlike the three String fields.
     */
    public int Port;

    public SearchResult(String UID, String IP, String SSID, int port) {
        this.UID = UID;
        this.IP = IP;
        this.SSID = SSID;
        // The field Port differs from the parameter port only in case, so no this prefix is
        // needed.
        Port = port;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int port) {
        Port = port;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "UID='" + UID + '\'' +
                ", IP='" + IP + '\'' +
                ", Port='" + Port + '\'' +
                '}';
    }
}
