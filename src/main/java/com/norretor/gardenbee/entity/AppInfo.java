/*
 * Empty data holder with only a no-argument constructor and no fields.
 */
package com.norretor.gardenbee.entity;

/**
 * 应用信息；GlobalBeans 持有它，目前没有成员被用到。
 */
public class AppInfo {
    public AppInfo() {
    }
}
