package com.norretor.gardenbee.cache;

/**
 * 缓存接口。
 */
public interface Cache {
}
