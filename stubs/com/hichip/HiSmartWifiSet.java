// Stand-in for the HiChip SDK's com.hichip.HiSmartWifiSet: smart Wi-Fi provisioning, which
// broadcasts a network's SSID and password for a camera to pick up. No camera can hear it here,
// so the call only reports success (0).
package com.hichip;

public class HiSmartWifiSet {
    /**
     * The ssid, password and mode arguments are ignored.
     */
    public static int HiStartSmartConnection(String ssid, String password, byte mode) {
        return 0;
    }
}
