package com.norretor.gardenbee.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件路径与文件操作
 */
public class FileHelper {

    /**
     * 用路径分隔符连接各段，段与段之间只留一个分隔符，如 ("honey", "pkg", "cache") → "honey/pkg/cache"
     */
    public static String joinPaths(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            // A separator is added only between segments, and only when the text so far does not
            // already end with one, so ("honey/", "pkg") gives "honey/pkg".
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != File.separatorChar) {
                sb.append(File.separatorChar);
            }
            // One leading separator is stripped from each later segment, so ("honey", "/pkg")
            // gives "honey/pkg". A leading separator on the first segment is kept, so absolute
            // paths stay absolute.
            if (sb.length() > 0 && part.startsWith(File.separator)) {
                part = part.substring(1);
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * 删除文件，或删除目录及其中的全部内容
     */
    public static void deleteRecursively(String path) {
        if (path == null) {
            return;
        }
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion at that point.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // This runs after the children are gone because a directory can only be deleted when it is
        // empty. The boolean result is ignored, so anything that cannot be deleted stays without
        // notice.
        file.delete();
    }

    /**
     * 读取文件开头的 count 个字节，每个字节转成一个 0~255 的 char（用来看文件头）。
     * context 不为空时也可读 content:// 地址。文件不足 count 字节时返回实际读到的部分，读不了时返回 null。
     */
    public static char[] readChars(Context context, String path, int count) {
        InputStream in = null;
        try {
            if (context != null && path.startsWith("content://")) {
                in = context.getContentResolver().openInputStream(Uri.parse(path));
            } else {
                in = new FileInputStream(path);
            }
            byte[] buf = new byte[count];
            int total = 0;
            int n;
            // read may return fewer bytes than requested, so the loop keeps reading until it has
            // count bytes or reaches end of stream (-1). A count of 0 returns an empty array.
            while (total < count && (n = in.read(buf, total, count - total)) > 0) {
                total += n;
            }
            char[] chars = new char[total];
            for (int i = 0; i < total; i++) {
                // Masking turns signed bytes into 0 to 255, e.g. byte -1 becomes char 255.
                chars[i] = (char) (buf[i] & 0xFF);
            }
            return chars;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
