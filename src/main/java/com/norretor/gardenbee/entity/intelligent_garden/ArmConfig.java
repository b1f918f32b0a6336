/*
 * Empty holder with only a no-argument constructor and no fields.
 */
package com.norretor.gardenbee.entity.intelligent_garden;

/**
 * 硬件的配置，由 HardwareCenter 缓存并回调给监听者；目前没有成员被用到。
 */
public class ArmConfig {
    public ArmConfig() {
    }
}
