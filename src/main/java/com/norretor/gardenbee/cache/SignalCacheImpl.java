/*
 * Wraps a disk LRU cache, passing the directory, version and byte limit straight through.
 */
package com.norretor.gardenbee.cache;

import java.io.File;

class SignalCacheImpl implements SignalCache {
    private DiskCache diskCache;

    SignalCacheImpl(File rootDir, int versionCode, int diskCacheBytes) {
        diskCache = new DiskLruCacheImpl(rootDir, versionCode, diskCacheBytes);
    }
}
