/*
 * Reads the SSID of the current Wi-Fi connection through the system WifiManager; the connection
 * info is captured once in the constructor, so later network changes don't show in getSsid.
 */
package com.norretor.gardenbee.hardware.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

//提供操作Wifi的方法的类
public class WifiAdmin {
    String tag = "WifiAdmin";
    //定义WifiManager对象
    private WifiManager wifiManager;
    //定义WifiInfo对象
    private WifiInfo wifiInfo;

    private Context context;

    //构造器
    public WifiAdmin(Context context) {
        //取得WifiManager对象
        this.wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        this.context = context;
        //取得WifiInfo对象
        this.wifiInfo = this.wifiManager.getConnectionInfo();

    }

    // 得到连接的SSID
    public String getSsid() {
        // The literal text NULL stands in when no info exists; otherwise the SSID is returned as
        // Android reports it, often wrapped in double quotes.
        return (this.wifiInfo == null) ? "NULL" : this.wifiInfo.getSSID();
    }
}
