/*
 * Gives two storage locations: the external storage root, returned only while that storage is
 * mounted, and a named folder inside the app's private files directory, created on first request.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

    /**
     * SD 卡（外部存储）根目录；未挂载时返回 null
     */
    public static File getSdCardDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    /**
     * 应用内部存储下的目录 name（可以是多级路径），不存在时创建
     */
    public static File getOrCreateDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders, so a name such as "a/b" yields both
            // levels in one call.
            dir.mkdirs();
        }
        return dir;
    }
}
