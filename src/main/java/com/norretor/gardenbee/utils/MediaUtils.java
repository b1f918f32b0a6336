/*
 * Classifies media strings: whether an address names a video by its extension, and whether it is a
 * local file path rather than a remote address.
 */
package com.norretor.gardenbee.utils;

import java.util.Locale;

/**
 * 媒体地址的判断
 */
public class MediaUtils {

    private static final String[] VIDEO_SUFFIXES = {
            ".mp4", ".3gp", ".mov", ".avi", ".mkv", ".flv", ".wmv", ".m4v", ".rmvb", ".ts"};

    /**
     * 按扩展名判断是否是视频（忽略大小写和 ? 之后的参数）
     */
    public static boolean isVideo(String path) {
        if (path == null) {
            return false;
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        // Locale.US keeps lowercasing independent of the device language, so "CLIP.MP4?sig=1"
        // becomes "clip.mp4" and matches ".mp4".
        p = p.toLowerCase(Locale.US);
        for (String suffix : VIDEO_SUFFIXES) {
            if (p.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是本机文件路径（而不是网络地址）
     */
    public static boolean isLocalPath(String path) {
        return path != null && (path.startsWith("/") || path.startsWith("file://"));
    }
}
