/*
 * Stores string values as files in one directory and removes the least recently used files when a
 * count or byte limit would be exceeded. The static get methods hand out one instance per
 * directory and process, and each instance sends all work through its DiskCache, which keeps
 * running totals and a last-access time per file. put writes the value as given. getAsString reads
 * the whole file back and treats a leading "digits-digits " prefix as a creation time and validity
 * period. It deletes the entry once that prefix has run out and otherwise returns the text after
 * it.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class ACacheUtil {


    /**
     * Owns the directory, the byte and count totals and the access times; put, getAsString and
     * remove all go through it.
     */
    private DiskCache diskCache;
    /**
     * Keyed by the absolute directory path followed by "_" and the process id, so repeated get
     * calls for one directory in one process share a single instance and its totals.
     */
    private static Map<String, ACacheUtil> instances = new HashMap<>();

    public static ACacheUtil get(Context context) {
        return get(context, "ACacheUtil");
    }

    public static ACacheUtil get(Context ctx, String cacheName) {
        File appDir = new File(ctx.getCacheDir(), cacheName);
        // Byte limit 50,000,000 and no practical count limit (Integer.MAX_VALUE); get(context)
        // uses the sub-directory "ACacheUtil" under the app cache directory.
        return get(appDir, 50 * 1000 * 1000, Integer.MAX_VALUE);
    }

    public static ACacheUtil get(File cacheDir, long max_zise, int max_count) {
        ACacheUtil manager = instances.get(cacheDir.getAbsoluteFile() + myPid());
        if (manager == null) {
            manager = new ACacheUtil(cacheDir, max_zise, max_count);
            instances.put(cacheDir.getAbsolutePath() + myPid(), manager);
        }
        return manager;
    }

    private static String myPid() {
        return "_" + android.os.Process.myPid();
    }

    private ACacheUtil(File cacheDir, long max_size, int max_count) {
        // If the directory is missing and cannot be created, the RuntimeException leaves get
        // without storing anything in instances.
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
        }
        diskCache = new DiskCache(cacheDir, max_size, max_count);
    }

    /**
     * 保存 字符串
     **/
    public void put(String key, String value) {
        if (value == null) {
            return;
        }
        // An earlier value for this key is taken out of the totals before it is overwritten.
        remove(key);
        // The file name comes only from key.hashCode(), so two keys with equal hash codes share
        // one file.
        File file = diskCache.fileFor(key);
        BufferedWriter out = null;
        try {
            out = new BufferedWriter(new FileWriter(file), 1024);
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs in finally, so the file is counted and may cause older entries to be evicted
            // even when the write threw.
            diskCache.addFile(file);
        }
    }

    /**
     * 获取 字符串
     */
    public String getAsString(String key) {
        // Touching before the read marks this key as newest, so it is the last candidate for
        // eviction.
        File file = diskCache.touchFile(key);
        if (!file.exists()) return null;
        boolean removeFile = false;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            StringBuilder readBuilder = new StringBuilder();
            char[] buffer = new char[1024];
            int readCount;
            // Reads characters, not lines, so a multi-line value keeps its line breaks.
            while ((readCount = in.read(buffer)) != -1) {
                readBuilder.append(buffer, 0, readCount);
            }
            // A value stored without the time prefix is never treated as expired and comes back
            // unchanged from extractData.
            String readString = readBuilder.toString();
            //是否过期
            if (!CacheValidity.isExpired(readString)) {
                return CacheValidity.extractData(readString);
            } else {
                removeFile = true;
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Deletion waits until the reader is closed; remove also lowers the byte and count
            // totals.
            if (removeFile) remove(key);
        }
    }

    public boolean remove(String key) {
        // Returns false and leaves the totals unchanged when the file cannot be deleted, for
        // example because it does not exist.
        return diskCache.deleteEntry(key);
    }





    /**
     * The counters are atomic and the access-time map is synchronized; eviction chooses files only
     * from that map.
     */
    public class DiskCache {

        protected File cacheDir;
        private final AtomicLong cacheSize;
        private final AtomicInteger cacheCount;
        private final long sizeLimit;
        private final int countLimit;
        private final Map<File, Long> lastModifyTimestamp = Collections.synchronizedMap(new HashMap<File, Long>());

        private DiskCache(File dir, long sizeLimit, int countLimit) {
            this.cacheDir = dir;
            this.sizeLimit = sizeLimit;
            this.countLimit = countLimit;
            cacheSize = new AtomicLong();
            cacheCount = new AtomicInteger();
            // The scan runs on its own thread, so the totals start at zero and are replaced by the
            // scan result whenever it finishes.
            calculateSize();
        }

        /**
         * 计算 cacheSize和cacheCount
         */
        private void calculateSize() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = 0;
                    int count = 0;
                    // listFiles yields null for an unreadable directory, and the counters then
                    // keep their current values.
                    File[] cachedFiles = cacheDir.listFiles();
                    if (cachedFiles != null) {
                        for (File cachedFile : cachedFiles) {
                            size += getFileLength(cachedFile);
                            count += 1;
                            lastModifyTimestamp.put(cachedFile, cachedFile.lastModified());
                        }
                        cacheSize.set(size);
                        cacheCount.set(count);
                    }
                }
            }).start();
        }

        /**
         * Frees count first, then bytes. Example: limit 100 bytes, total 80, new file 30: the
         * oldest files are removed until the total minus the freed bytes, plus 30, is at most 100.
         * The new file enters the map only at the end, so it cannot evict itself.
         */
        private void addFile(File file) {
            int curCacheCount = cacheCount.get();
            while (curCacheCount + 1 > countLimit) {
                //如果超过就删除旧的文件减少总数
                long freedSize = evictOldestFile();
                cacheSize.addAndGet(-freedSize);
                curCacheCount = cacheCount.addAndGet(-1);
            }
            cacheCount.addAndGet(1);

            long valueSize = getFileLength(file);
            long curCacheSize = cacheSize.get();
            //容量不够一直删，直到容量足够了添加
            while (curCacheSize + valueSize > sizeLimit) {
                long freedSize = evictOldestFile();
                curCacheSize = cacheSize.addAndGet(-freedSize);
            }
            cacheSize.addAndGet(valueSize);
            Long currentTime = System.currentTimeMillis();
            // Writing the time to disk as well lets a later scan in calculateSize rebuild the same
            // access order.
            file.setLastModified(currentTime);
            lastModifyTimestamp.put(file, currentTime);
        }

        private File touchFile(String key) {
            File file = fileFor(key);
            Long currentTime = System.currentTimeMillis();
            file.setLastModified(currentTime);
            lastModifyTimestamp.put(file, currentTime);
            return file;
        }

        /**
         * The name is the decimal hash code and can be negative; for example "a".hashCode() is 97,
         * giving the file "97".
         */
        private File fileFor(String key) {
            //把key变成文件名
            return new File(cacheDir, "" + key.hashCode());
        }

        private boolean deleteEntry(String key) {
            File file = fileFor(key);
            // The length is read before deletion because File.length returns 0 once the file is
            // gone.
            long length = getFileLength(file);
            if (!file.delete()) {
                return false;
            }
            lastModifyTimestamp.remove(file);
            cacheSize.addAndGet(-length);
            cacheCount.addAndGet(-1);
            return true;
        }

        /**
         * 删除最旧的文件
         */
        private long evictOldestFile() {
            // Returns the bytes freed, or 0 when no file is tracked.
            long freedSize = 0;
            if (lastModifyTimestamp.isEmpty()) return freedSize;

            File oldestFile = null;
            Long oldestTimestamp = null;
            Set<Map.Entry<File, Long>> entries = lastModifyTimestamp.entrySet();
            // Iterating a view of a synchronizedMap requires holding the map's own lock, which
            // keeps other threads from changing it during the scan.
            synchronized (lastModifyTimestamp) {
                for (Map.Entry<File, Long> entry : entries) {
                    if (oldestFile == null) {
                        oldestFile = entry.getKey();
                        oldestTimestamp = entry.getValue();
                    } else {
                        Long timestamp = entry.getValue();
                        if (timestamp < oldestTimestamp) {
                            oldestFile = entry.getKey();
                            oldestTimestamp = timestamp;
                        }
                    }
                }
            }
            // Measured before delete for the same reason as in deleteEntry.
            freedSize = getFileLength(oldestFile);
            // The map entry is dropped once the file is gone, also when it was missing already.
            if (oldestFile.delete() || !oldestFile.exists()) {
                lastModifyTimestamp.remove(oldestFile);
            }
            return freedSize;
        }

        private long getFileLength(File file) {
            return file.length();
        }
    }

    /**
     * 时间数据校验工具类
     */
    private static class CacheValidity {
        /**
         * Ends the time prefix; everything after the first space is the stored data.
         */
        private static final char mSeparator = ' ';

        /**
         * 判断缓存的String数据是否到期
         *
         * @return true：到期了 false：还没有到期
         */
        private static boolean isExpired(String str) {
            // getBytes uses the default charset; the prefix is ASCII digits, '-' and space, so
            // byte positions equal character positions there.
            return isExpired(str.getBytes());
        }

        /**
         * 判断缓存的byte数据是否到期
         *
         * @return true：到期了 false：还没有到期
         */
        private static boolean isExpired(byte[] data) {
            // times is null when the prefix is absent or malformed, and the method then reports
            // not expired.
            String[] times = split(data);
            if (times != null && times.length == 2) {
                String str_timestamp = times[0];//创建时间戳
                String str_validityPeriod = times[1];//有效时间
                // Example: "0000000001000-60 hi" gives timestamp 1000 ms and validity 60 s, so it
                // expires once the clock passes 61000 ms.
                while (str_timestamp.startsWith("0")) {
                    str_timestamp = str_timestamp.substring(1, str_timestamp.length());
                }
                // hasValidFormat has checked that both fields are decimal digits.
                long timestamp = Long.valueOf(str_timestamp);
                long validityPeriod = Long.valueOf(str_validityPeriod);
                // The validity field is in seconds and the timestamp in milliseconds, hence the
                // factor 1000.
                if (System.currentTimeMillis() > timestamp + validityPeriod * 1000) {
                    return true;
                }
            }
            return false;
        }

        /**
         * @Title: extractData
         * @Description: 提取有效数据
         */
        private static String extractData(String strInfo) {
            if (strInfo == null) return strInfo;
            byte[] data = strInfo.getBytes();
            if (hasValidFormat(data)) {
                // Example: "0000000001000-60 hello" returns "hello"; text without a valid prefix
                // is returned whole.
                return strInfo.substring(strInfo.indexOf(mSeparator) + 1, strInfo.length());
            }
            return strInfo;
        }

        /**
         * @param data 带校验格式的数据
         * @return true:格式合法 | false:格式不合法
         * @Title: hasValidFormat
         * @Description: 判断数据是否有时间性
         */
        private static boolean hasValidFormat(byte[] data) {
            // Requires more than 15 bytes, 13 digits, '-' at index 13, then at least one digit up
            // to the first space; a plain value that only looks similar is not a prefix.
            return (data != null && data.length > 15 && data[13] == '-' && indexOf(data, mSeparator) > 14
                    && new String(copyRange(data, 0, indexOf(data, mSeparator))).matches("\\d{13}-\\d+"));
        }

        /**
         * @Title: split
         * @Description: 截取特定的格式
         */
        private static String[] split(byte[] data) {
            // Field 0 is bytes 0 to 12 (13 digits), field 1 runs from byte 14 up to the first
            // space.
            return (hasValidFormat(data)) ? new String[]{
                    new String(copyRange(data, 0, 13)),
                    new String(copyRange(data, 14, indexOf(data, mSeparator)))
            } : null;
        }

        /**
         * @Title: indexOf
         * @Description: 查找字符ch在数据data中的位置，不存在时返回-1
         */
        private static int indexOf(byte[] data, char ch) {
            // Compares each byte with the char's code (32 for a space); returns the first match.
            for (int i = 0; i < data.length; i++) {
                if (data[i] == ch) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * 复制数据
         *
         * @param original 原始数据
         * @param from     起始位置
         * @param to       结束位置
         */
        private static byte[] copyRange(byte[] original, int from, int to) {
            // Throws when to < from; when to runs past the end, only the existing bytes are copied
            // and the rest stay zero.
            int newLength = to - from;
            if (newLength < 0) throw new IllegalArgumentException(from + " > " + to);
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                    Math.min(original.length - from, newLength));
            return copy;
        }
    }

}
