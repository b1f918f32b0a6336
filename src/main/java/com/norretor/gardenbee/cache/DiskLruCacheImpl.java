/*
 * Opens a disk LRU cache with one value per entry. If opening throws IOException, the field stays
 * null and no cache is held.
 */
package com.norretor.gardenbee.cache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * 硬盘缓存的实现类
 */
class DiskLruCacheImpl implements DiskCache {
    private DiskLruCache diskLruCache;

    public DiskLruCacheImpl(File rootDir, int versionCode, int diskCacheBytes) {

        try {
            diskLruCache = DiskLruCache.open(rootDir, versionCode, 1, diskCacheBytes);
        } catch (IOException e) {
            // 打开失败时保持为null
        }
    }
}
