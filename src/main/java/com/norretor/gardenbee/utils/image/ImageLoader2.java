/*
 * Fills an ImageView from one address. Non-video addresses go straight to Picasso. For video
 * addresses, a stub is shown, a background thread pulls a frame with MediaMetadataRetriever, and a
 * main-thread handler sets that frame. The view's tag holds the address it currently wants, so a
 * late frame for an address the view no longer shows is dropped.
 */
package com.norretor.gardenbee.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.norretor.gardenbee.R;
import com.norretor.gardenbee.utils.MediaUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

/**
 * 往 ImageView 里加载一个地址：图片用 Picasso 加载；视频地址则在后台取第一帧作为缩略图。
 * 加载完成前显示占位图 stub_image。
 */
public class ImageLoader2 {

    private Context context;

    public ImageLoader2(Context context) {
        this.context = context;
    }

    public void load(final ImageView view, final String url) {
        if (!MediaUtils.isVideo(url)) {
            // Clearing the tag makes any pending video frame for this view fail the check below,
            // so it cannot overwrite the Picasso image.
            view.setTag(null);
            Picasso.with(context).load(url).placeholder(R.drawable.stub_image).into(view);
            return;
        }
        view.setImageResource(R.drawable.stub_image);
        // tag 记下这个 View 要的地址，View 被复用后旧的结果不再设置
        view.setTag(url);
        // Bound to the main looper so the bitmap is set on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // One new thread per video load; frame extraction can take long and must stay off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap frame = videoFrame(url);
                // With no frame, the stub image stays.
                if (frame == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares with the tag at delivery time. If the view was reused for
                        // another address meanwhile, this frame is dropped.
                        if (url.equals(view.getTag())) {
                            view.setImageBitmap(frame);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap videoFrame(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Local files use the path form. Remote addresses use the overload with a header map,
            // here empty.
            if (MediaUtils.isLocalPath(url)) {
                retriever.setDataSource(url);
            } else {
                retriever.setDataSource(url, new HashMap<String, String>());
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Released in every case; a failure during release is ignored so the frame or null
                // is still returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
