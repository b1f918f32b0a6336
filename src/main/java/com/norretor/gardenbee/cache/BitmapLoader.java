/*
 * Decodes bitmaps on a shared executor and hands them to callbacks through a shared handler; both
 * come from the GlobalBeans singleton at construction. Each load posts at most one result. If
 * decoding or thumbnail creation yields null, the callback is never called.
 */
package com.norretor.gardenbee.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.utils.ThumbnailUtil;

import java.util.concurrent.ExecutorService;

public class BitmapLoader {
    private final Cache cache;
    private final ExecutorService executor;
    private final Handler uiHandler;
    private final String tag = "LocalBitmap";

    public BitmapLoader() {
        GlobalBeans globalBeans = GlobalBeans.getSelf();
        cache = globalBeans.getCacheCenter().getImageCache();
        executor = globalBeans.getExeService();
        this.uiHandler = globalBeans.getUiHandler();
    }

    public void loadFromFile(final String path, final LoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Decodes with default options; a missing or undecodable file gives null.
                Bitmap bitmap = BitmapFactory.decodeFile(path, null);
                if (bitmap != null) postResult(callback, bitmap);
            }
        });
    }

    public void loadFromNetwork(final String path, final LoadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The thumbnail width is fixed at 200 pixels here.
                int thumbnailWidth = 200;
                Bitmap videoThumbnail = ThumbnailUtil.createThumbnail(path, thumbnailWidth);
                if (videoThumbnail != null) postResult(callback, videoThumbnail);
            }
        });
    }

    private void postResult(final LoadCallback callback, final Bitmap bitmap) {
        // Posting moves delivery from the worker thread onto the handler's thread before the
        // callback runs.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchResult(callback, bitmap);
            }
        });
    }

    private void dispatchResult(LoadCallback callback, Bitmap bitmap) {
        if (callback != null) {
            // Exceptions thrown by the callback are caught and printed so they do not escape into
            // the handler's message loop. A null callback silently drops the bitmap.
            try {
                callback.onBitmapLoaded(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface LoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
