/*
 * Writes images into Pictures/GardenBee on shared storage from three sources: a rendered View, a
 * ready Bitmap, or a URL that is downloaded on a background thread. All three get the directory
 * through pictureDir and report through notifySaved or notifyFailed. Both of those do nothing when
 * no callback is set, so setCallback must come before a save for the result to be heard. View and
 * Bitmap saves call back on the caller's thread; downloads call back on the main looper.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把图片保存到相册目录（Pictures/GardenBee），结果通过 ImageSaveListener 回调：
 * 成功给出文件路径，失败无参数。
 */
public class FileUtils2 {

    private static final String DIR_NAME = "GardenBee";

    /**
     * One listener serves every save. Replacing it while a download is running means the newer
     * listener receives that download's result.
     */
    private ImageSaveListener callback;

    public FileUtils2() {
    }

    public void setCallback(ImageSaveListener callback) {
        this.callback = callback;
    }

    /**
     * 把整个 View（含所有子 View）画成一张 JPEG 保存；在调用线程里同步完成并回调。
     */
    public void saveViewAsImage(View view, Context context) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // The timestamp in the name keeps repeated saves apart unless two of them land in the same
        // millisecond.
        File file = save(bitmap, "design_" + System.currentTimeMillis() + ".jpg");
        // The bitmap is recycled right after compressing because it is local to this call.
        bitmap.recycle();
        if (file != null) {
            // 让相册能看到新图片
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            notifySaved(file.getAbsolutePath());
        } else {
            notifyFailed();
        }
    }

    /**
     * 以 fileName（如 "/infoBG.jpg"，同名文件会被覆盖）保存 bitmap；扩展名为 .png 时存 PNG，否则存 JPEG。
     * 在调用线程里同步完成并回调，bitmap 不会被回收。
     */
    public void saveBitmap(Bitmap bitmap, String fileName) {
        File file = save(bitmap, fileName);
        if (file != null) {
            notifySaved(file.getAbsolutePath());
        } else {
            notifyFailed();
        }
    }

    /**
     * 在后台线程下载图片原文件并保存，回调在主线程执行。
     */
    public void downloadImage(final String url) {
        // The Handler is created on the calling thread but bound to the main looper, so the posted
        // result always runs on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking network and disk work stays on this worker thread.
                final File file = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            notifySaved(file.getAbsolutePath());
                        } else {
                            notifyFailed();
                        }
                    }
                });
            }
        }).start();
    }

    private File download(String url) {
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        File file = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connection gets up to 15 s to open and 30 s between reads; going over either
            // raises an IOException, which ends the download.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status other than 200 returns null before a file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            File dir = pictureDir();
            if (dir == null) {
                return null;
            }
            file = new File(dir, "img_" + System.currentTimeMillis() + extensionOf(url));
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (IOException e) {
            // A failure partway through the copy removes the partly written file, so no truncated
            // image is left.
            if (file != null) {
                file.delete();
            }
            return null;
        } finally {
            // This runs on every exit, including the early returns, so the streams and the
            // connection are always released.
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private File save(Bitmap bitmap, String fileName) {
        File dir = pictureDir();
        if (dir == null) {
            return null;
        }
        // A leading slash in fileName still resolves inside the directory, so "/infoBG.jpg"
        // becomes Pictures/GardenBee/infoBG.jpg.
        File file = new File(dir, fileName);
        // The check ignores case, so "A.PNG" is stored as PNG. Any other name, including ".webp",
        // is written as JPEG bytes whatever the name says.
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the JPEG maximum; PNG ignores this value.
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    // 相册目录下的应用目录，建不出来时返回 null
    private File pictureDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DIR_NAME);
        // mkdirs runs only when the directory is missing, and a false result then means the
        // directory could not be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    // 取地址里的扩展名（不含参数），没有时用 .jpg
    private static String extensionOf(String url) {
        String path = url;
        // Query parameters are cut off first so that a dot inside them is not taken for an
        // extension.
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        // Only a dot after the last slash, followed by at most four characters, counts.
        // "/a/b.jpeg" gives ".jpeg", while "/a.b/c" and "/a/b.backup" both fall back to ".jpg".
        if (dot > slash && path.length() - dot <= 5) {
            return path.substring(dot);
        }
        return ".jpg";
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void notifySaved(String path) {
        if (callback != null) {
            callback.onSaved(path);
        }
    }

    private void notifyFailed() {
        if (callback != null) {
            callback.onFailed();
        }
    }

    /**
     * Receives the result of every save method; onSaved gets the absolute path of the written
     * file.
     */
    public interface ImageSaveListener {
        void onSaved(String imgPath);

        void onFailed();
    }
}
