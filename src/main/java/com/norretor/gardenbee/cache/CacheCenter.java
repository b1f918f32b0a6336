/*
 * Picks a cache root on external storage when present, otherwise in an app-private cache
 * directory, and builds the signal and image caches under it. Root and image directory paths are
 * static, so the most recently constructed instance sets them for every caller. Camera files live
 * in a separate directory whose path is worked out on first use and then reused.
 */
package com.norretor.gardenbee.cache;

import android.content.Context;

import com.norretor.gardenbee.utils.FileHelper;
import com.norretor.gardenbee.utils.StorageUtils;

import java.io.File;

public class CacheCenter {
    private static String cacheRoot;
    public static String imageCacheDir;
    private static String cameraDir;
    private SignalCache signalCache;
    private Cache imageCache;

    public CacheCenter(Context context) {
        File sdcard = StorageUtils.getSdCardDir();
        // On external storage the root is sdcard/honey/package name/cache, with 4 MB signal and 20
        // MB image disk limits. The fallback gets 2 MB and 10 MB.
        if (sdcard == null || !sdcard.exists()) {
            File cacheTmpDir = StorageUtils.getOrCreateDir(context, "cache");
            initCaches(cacheTmpDir);
        } else {
            File dir = appDir(sdcard, context.getPackageName());
            initLargeCaches(dir);
        }
        // This must run after one of the init methods, since they set the cacheRoot that this path
        // joins onto.
        imageCacheDir = FileHelper.joinPaths(cacheRoot, "image");
    }

    private void initCaches(File cacheTmpDir) {
        setCacheRoot(cacheTmpDir);
        signalCache = new SignalCacheImpl(new File(cacheTmpDir, "signal"), 2, 2 * 1024 * 1024);
        imageCache = new BitmapCacheImpl(new File(cacheTmpDir, "image"), 10 * 1024 * 1024);
    }

    public Cache getImageCache() {
        return imageCache;
    }

    private void setCacheRoot(File cacheTmpDir) {
        cacheRoot = cacheTmpDir.getAbsolutePath();
    }

    private void initLargeCaches(File dir) {
        setCacheRoot(dir);
        signalCache = new SignalCacheImpl(new File(dir, "signal"), 2, 4 * 1024 * 1024);
        imageCache = new BitmapCacheImpl(new File(dir, "image"), 20 * 1024 * 1024);
    }

    private static File appDir(File root, String packageName) {
        File dir = new File(root, FileHelper.joinPaths("honey", packageName, "cache"));
        return dir;
    }

    public static void clearCameraCache() {
        FileHelper.deleteRecursively(cameraDir);
    }

    /**
     * 在拍照目录下创建新的照片文件，失败时返回null。
     */
    public static File createCameraFile(Context context) {
        File cameraDir = null;
        File camera = null;
        try {
            // The local cameraDir shadows the static path field; the field itself is set inside
            // cameraDir(context).
            cameraDir = cameraDir(context);
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();
            }
            // Names come from the current millisecond, so two calls within one millisecond return
            // the same existing file.
            camera = new File(cameraDir, generateCameraFileName());
            if (!camera.exists()) {
                camera.createNewFile();
            }
        } catch (Exception e) {
            // Any exception, such as createNewFile failing because the directory could not be
            // made, yields null.
            camera = null;
        }
        return camera;
    }

    private static String generateCameraFileName() {
        long seed = System.currentTimeMillis();
        String fileName = "camera_" + seed + ".jpg";
        return fileName;
    }

    private static File cameraDir(Context context) {
        File dir = null;
        // Resolved once: the first call picks a location and caches its absolute path, and later
        // calls reuse it even if storage availability changes.
        if (cameraDir == null) {
            File sdcard = StorageUtils.getSdCardDir();
            if (sdcard == null || !sdcard.exists()) {
                dir = StorageUtils.getOrCreateDir(context, FileHelper.joinPaths("camera"));
            } else {
                dir = new File(sdcard, FileHelper.joinPaths("honey", context.getPackageName(), "camera"));
            }
            cameraDir = dir.getAbsolutePath();
        } else {
            dir = new File(cameraDir);
        }
        return dir;
    }
}
