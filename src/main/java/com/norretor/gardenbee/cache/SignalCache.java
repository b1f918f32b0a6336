package com.norretor.gardenbee.cache;

/**
 * 信号缓存接口
 */
public interface SignalCache {
}
