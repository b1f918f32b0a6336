/*
 * Builds an in-memory bitmap LRU cache sized from the heap and a disk LRU cache in the given
 * directory. The memory cache counts each entry by its pixel bytes, so its limit is a byte budget
 * rather than an entry count.
 */
package com.norretor.gardenbee.cache;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Debug;
import android.support.v4.util.LruCache;

import com.norretor.gardenbee.utils.LogUtils;

import java.io.File;

/**
 * 持有图片的内存缓存和硬盘缓存。
 */
class BitmapCacheImpl implements Cache {
    private LruCache<String, Bitmap> memoryCache;
    private DiskCache diskCache;

    public BitmapCacheImpl(File rootDir, int diskCacheBytes) {
        long cacheMem = calculateCacheSize();
        memoryCache = new SizingCache((int)cacheMem);
        diskCache = new DiskLruCacheImpl(rootDir, 1, diskCacheBytes);
    }

    private static long calculateCacheSize() {
        long maxMemory = 0L;
        // Below API 11 the budget stays at this 10 MB default, and the native heap size read there
        // is only logged.
        long availableMemory = 10 * 1024 * 1024;
        if (Build.VERSION.SDK_INT < 11) {
            maxMemory = Debug.getNativeHeapSize();//native堆内存大小
        } else {
            Runtime runtime = Runtime.getRuntime();
            maxMemory = runtime.maxMemory();//应用程序得到的堆内存大小
            // The budget is an eighth of the heap, floored at 10 MB: a 256 MB heap gives 32 MB,
            // and a 64 MB heap gives 10 MB rather than 8.
            availableMemory = Math.max(10 * 1024 * 1024, maxMemory/8);
        }
        LogUtils.logDebug("BitmapCacheImpl.class", "estimateMemoryInBytesUsedByBitmaps: SDK version ({}), max memory ({})MB, used ({})MB for bitmaps cache.",
                Build.VERSION.SDK_INT, maxMemory/(1024 * 1024F), availableMemory/(1024 * 1024F));
        return availableMemory;
    }

    private class SizingCache extends LruCache<String, Bitmap> {
        SizingCache(int size) {
            super(size);
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return sizeOfBitmap(key, value);
        }
    }

    protected int sizeOfBitmap(String key, Bitmap bitmap) {
        // A 200x100 ARGB_8888 bitmap has 800 row bytes, so it counts as 80,000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
