// Stand-in for the HiChip SDK's com.hichip.HiSmartWifiSet: smart Wi-Fi provisioning, which
// broadcasts a network's SSID and password for a camera to pick up. No camera can hear it here,
// so the call records what would have been sent and reports success (0).
package com.hichip;

public class HiSmartWifiSet {
    // 最近一次发送的网络、密码和模式
    public static String sentSsid;
    public static String sentPassword;
    public static byte sentMode;

    public static int HiStartSmartConnection(String ssid, String password, byte mode) {
        sentSsid = ssid;
        sentPassword = password;
        sentMode = mode;
        return 0;
    }
}
