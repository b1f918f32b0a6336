package com.norretor.gardenbee.cache;

/**
 * 硬盘缓存
 */
interface DiskCache {
}
