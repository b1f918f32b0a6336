/*
 * Lazily created singleton that caches one ArmConfig and answers requests for it through a
 * listener. getArmConfig calls succeed at once with the cached config when setArmConfig has stored
 * one. Otherwise it goes through reloadDevice, which reports failure with code "1".
 */
package com.norretor.gardenbee.biz;

import com.norretor.gardenbee.entity.intelligent_garden.ArmConfig;

/**
 * 硬件连接获取Config的中心。
 */
public class HardwareCenter {
    private static HardwareCenter instance;
    private ArmConfig armConfig;

    private HardwareCenter() {
    }

    public static HardwareCenter getInstance() {
        if (instance == null) {
            instance = new HardwareCenter();
        }

        return instance;
    }

    public void setArmConfig(ArmConfig config) {
        armConfig = config;
    }

    /**
     * A cached config is returned at once. Otherwise the request goes to reloadDevice.
     */
    public void getArmConfig(final HardwareConfigListener watcher) {
        if (armConfig != null) {
            if (watcher != null) watcher.succeed(armConfig);
            return;
        }

        reloadDevice(watcher);
    }

    // 还没有连接上的 ARM 设备，取不到配置
    private void reloadDevice(HardwareConfigListener watcher) {
        // With no config cached, this path always ends in failure code "1" and does not try to
        // reach a device.
        tellWatcherFail(watcher, "1", "未找到可连接的智能设备");
    }

    /**
     * Does nothing for a null watcher; exceptions thrown by watcher.failed are caught and dropped,
     * so the caller of getArmConfig returns normally.
     */
    private void tellWatcherFail(HardwareConfigListener watcher, String code, String tip) {
        if (watcher != null) {
            try {
                watcher.failed(code, tip);
            } catch (Exception e) {
            }
        }
    }

    public interface HardwareConfigListener {
        void succeed(ArmConfig config);

        void failed(String code, String tip);
    }
}
