/*
 * Queries the system MediaStore for images, with their mini thumbnails, and for videos, and turns
 * each row into an ImageOrVideoItem. The results come back merged, newest first. Both loaders
 * append to one shared list and record each item's DATE_ADDED in a side map that the final sort
 * reads. Every item added to the list must get a map entry, or unboxing in the comparator throws.
 * Rows without a file path are skipped, and all queries run on the caller's thread.
 */
package com.norretor.gardenbee.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.norretor.gardenbee.entity.zone.ImageOrVideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从系统媒体库读出本机的图片和视频，给选图页用，最新的在前。
 */
public class MediaLoader {

    /**
     * The context is used only to reach the ContentResolver on each load.
     */
    private Context context;

    public MediaLoader(Context context) {
        this.context = context;
    }

    /**
     * @param videoOnly     true 时只列视频，不列图片（所有调用处都传 false）
     * @param includeVideos 是否列出视频
     */
    public List<ImageOrVideoItem> loadItems(boolean videoOnly, boolean includeVideos) {
        // Keyed by object identity, so each item keeps its own date regardless of how
        // ImageOrVideoItem defines equals.
        final Map<ImageOrVideoItem, Long> dates = new IdentityHashMap<>();
        List<ImageOrVideoItem> items = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // If both flags are false, only images are loaded. If videoOnly is true, images are
        // skipped and videos are loaded whatever includeVideos says.
        if (!videoOnly) {
            loadImages(resolver, items, dates);
        }
        if (videoOnly || includeVideos) {
            loadVideos(resolver, items, dates);
        }
        // 图片和视频合在一起按添加时间倒序
        Collections.sort(items, new Comparator<ImageOrVideoItem>() {
            @Override
            public int compare(ImageOrVideoItem a, ImageOrVideoItem b) {
                // This lookup is never null, because each loader records a date for every item it
                // adds.
                long da = dates.get(a);
                long db = dates.get(b);
                // The comparison is reversed to sort newest first: dates 200 and 100 return -1, so
                // the newer item comes first. Ties keep their loaded order because
                // Collections.sort is stable.
                return da < db ? 1 : (da == db ? 0 : -1);
            }
        });
        return items;
    }

    private void loadImages(ContentResolver resolver, List<ImageOrVideoItem> items, Map<ImageOrVideoItem, Long> dates) {
        // Thumbnails are loaded first so each image row can look up its thumbnail by media id.
        Map<Long, String> thumbnails = loadImageThumbnails(resolver);
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        // 按类型筛选，媒体库只有一张文件表时也不会把视频当成图片
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.MIME_TYPE + " LIKE ?", new String[]{"image/%"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: id, data, MIME type, date added.
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                String mime = cursor.getString(2);
                ImageOrVideoItem item = new ImageOrVideoItem();
                item.setImagePath(path);
                // Only the exact GIF MIME type is tagged "gif"; every other image is tagged
                // "image".
                item.setType("image/gif".equals(mime) ? "gif" : "image");
                // This is null when the system has no mini thumbnail for this id.
                item.setThumbnailPath(thumbnails.get(id));
                items.add(item);
                dates.put(item, cursor.getLong(3));
            }
        } finally {
            cursor.close();
        }
    }

    // 图片 id → 系统已生成的缩略图路径
    private Map<Long, String> loadImageThumbnails(ContentResolver resolver) {
        Map<Long, String> thumbnails = new HashMap<>();
        String[] projection = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Thumbnails.KIND + "=?",
                new String[]{String.valueOf(MediaStore.Images.Thumbnails.MINI_KIND)}, null);
        if (cursor == null) {
            return thumbnails;
        }
        try {
            while (cursor.moveToNext()) {
                // If several mini thumbnails share an image id, the last row read wins.
                thumbnails.put(cursor.getLong(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return thumbnails;
    }

    private void loadVideos(ContentResolver resolver, List<ImageOrVideoItem> items, Map<ImageOrVideoItem, Long> dates) {
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATE_ADDED};
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Media.MIME_TYPE + " LIKE ?", new String[]{"video/%"},
                MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                ImageOrVideoItem item = new ImageOrVideoItem();
                item.setImagePath(path);
                item.setVideo_url(path);
                item.setType("video");
                // 毫秒数
                item.setDuration(String.valueOf(cursor.getLong(1)));
                items.add(item);
                // Videos use the same DATE_ADDED column as images, so both kinds sort on one
                // scale.
                dates.put(item, cursor.getLong(2));
            }
        } finally {
            cursor.close();
        }
    }
}
