/*
 * Decodes an image file with subsampling and then scales it to fit inside, or crop-fill, a target
 * size. loadFit and loadFill both go through decodeFile, which uses calculateSampleSize to pick a
 * coarse reduction before pixels are loaded, and then apply fitBitmap or fillBitmap for the exact
 * size. compressToLimit builds on loadFit and lowers quality in steps of 5 until the bytes fit a
 * limit, using formatOf, which checks the file header first and then the extension. BitmapRecycler
 * frees bitmaps when a step fails.
 */
package com.norretor.gardenbee.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;


public class ThumbnailUtil {


    /**
     * 压缩并重设大小
     * @param path 图片路径
     * @param width 要求的图片宽度
     * @param height 要求的图片高度
     * @return 处理后的图片
     */
    public static Bitmap loadFit(String path, int width, int height) {
        // decodeFile gives null for a missing or undecodable file, and loadFit then returns null
        // too.
        Bitmap bitmap = decodeFile(path, width, height);
        Bitmap result = null;
        if (bitmap != null) {
            try {
                result = fitBitmap(bitmap, width, height);
            } catch (Exception e) {
                // On failure the decoded bitmap is recycled and null is returned.
                BitmapRecycler.recycle(bitmap);
            }
        }
        return result;
    }

        /**
     * 压缩并重设大小（剪裁。图片不足的部分会被剪裁掉）
     * @param path 图片路径
     * @param width 要求的图片宽度
     * @param height 要求的图片高度
     * @return 处理后的图片
     */
    public static Bitmap loadFill(String path, int width, int height) {
        Bitmap bitmap = decodeFile(path, width, height);
        Bitmap result = null;
        if (bitmap != null) {
            try {
                result = fillBitmap(bitmap, width, height);
            } catch (Exception e) {
                BitmapRecycler.recycle(bitmap);
            }
        }
        return result;
    }

    /**
     * 压缩并重设大小（必须保证X，Y轴平均值）
     * @param path 图片路径
     * @param width 要求的图片宽度
     * @return 处理后的图片
     */
    public static Bitmap createThumbnail(final String path, int width) {
        // A width×width crop taken from the centre.
        return loadFill(path, width, width);
    }


    /**
     * 剪裁图片。图片不足的部分会被剪裁掉。
     *
     * @param bitmap dst bitmap
     * @param width  dst width
     * @param height dst height
     * @return dst bitmap
     */
    private static Bitmap fillBitmap(final Bitmap bitmap, int width, int height) {
        float srcWidth = bitmap.getWidth();

        float srcHeight = bitmap.getHeight();

        // The larger ratio is used so the scaled image covers the target. Example: 400×200 source,
        // 100×100 target: ratios 0.25 and 0.5, second branch, scale 0.5, crop width 100/0.5 = 200,
        // x = (400−200)/2 = 100, y = 0. A centred 200×200 crop becomes 100×100.
        float scaleWidth = width / srcWidth;
        float scaleHeight = height / srcHeight;
        float newWidth, newHeight;
        float scale;
        int x, y;
        // Ratios within 0.01 of each other count as equal, and the whole image is scaled without
        // cropping.
        if (scaleWidth - scaleHeight > 0.01f) {
            scale = scaleWidth;
            x = 0;
            newHeight = height / scaleWidth;
            newWidth = srcWidth;

            // Centres the crop vertically by cutting equal amounts from the top and bottom.
            y = height > 0 ? (int) ((srcHeight - (height / scaleWidth)) / 2) : 0;
        }
        else if (scaleWidth - scaleHeight < -0.01f) {
            scale = scaleHeight;
            newHeight = srcHeight;

            newWidth = width / scaleHeight;
            y = 0;
            x = srcWidth > 0 ? (int) ((srcWidth - (width / scaleHeight)) / 2) : 0;
        }
        else {
            scale = scaleHeight;
            newHeight = srcHeight;

            newWidth = srcWidth;
            x = y = 0;
        }


        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap result = null;
        try {
            // The crop rectangle is in source pixels; the matrix then scales it to the target
            // size.
            result = Bitmap.createBitmap(bitmap, x, y, (int) newWidth, (int) newHeight, matrix, true);
        }
        catch (Exception e) {
            BitmapRecycler.recycle(bitmap);
        }
        return result;
    }



    /**
     * 缩放图片。不改变图片的宽高比
     *
     * @param bitmap image bitmap
     * @param width  dst width
     * @param height dst height
     * @return dst bitmap
     */
    public static Bitmap fitBitmap(final Bitmap bitmap, int width, int height) {
        float srcWidth = bitmap.getWidth();

        float srcHeight = bitmap.getHeight();

        // Takes the smaller ratio so the whole image fits. Example: 400×200 into 100×100: 0.25
        // versus 0.5, 0.25 is kept, and the result is 100×50. Within the 0.01 tolerance the height
        // ratio is used.
        float scale = width / srcWidth;
        float scaleHeight = height / srcHeight;
        if (!(scale - scaleHeight < -0.01f)) {
            scale = scaleHeight;
        }


        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(bitmap, 0, 0, (int) srcWidth, (int) srcHeight, matrix, true);
        }
        catch (Exception e) {
            BitmapRecycler.recycle(bitmap);
        }
        return result;
    }

    /**
     * 压缩图片。
     * @param path 图片路径
     * @param limit 大小限制(bytes)
     * @param width 图片宽度
     * @return 压缩后的数据流
     */
    public static ByteArrayOutputStream compressToLimit(String path, long limit, int width) {

        // At most width×width, with the aspect ratio kept.
        Bitmap bitmap = loadFit(path, width, width);
        if (bitmap == null) {
            return null;
        }
        // Quality affects lossy formats such as JPEG; a PNG encode is lossless, so its size does
        // not shrink as quality drops.
        Bitmap.CompressFormat format = formatOf(path);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(format, quality, bos);
        // Tries 100, 95, … 0, at most 21 encodes, and stops at the first result within the limit.
        // At 0 it returns the last output even if it is still too large.
        while (quality > 0 && bos.toByteArray().length > limit) {
            bos.reset();
            quality -= 5;
            bitmap.compress(format, quality, bos);
        }
        bitmap.recycle();
        return bos;
    }



    public static class BitmapRecycler {

        /**
         * 回收位图
         * @param bitmaps bitmaps need recycle
         */
        public static void recycle(Bitmap... bitmaps) {
            // A null or empty argument does nothing; null or already recycled entries are skipped
            // and recycle errors are ignored.
            if (null == bitmaps || bitmaps.length == 0) {
                return;
            }
            for (Bitmap bitmap : bitmaps) {
                if (null != bitmap && !bitmap.isRecycled()) {
                    try {
                        bitmap.recycle();
                    }
                    catch (Exception ignored) {
                    }
                }
            }
        }
    }


    /**
     * 创建缩略图.
     * @param path 图片路径
     * @param width 要求的图片宽度，大于0时按比例采样
     * @param height 要求的图片高度，大于0时按比例采样
     * @return 位图，失败时为null
     */
    private static Bitmap decodeFile(String path, int width, int height) {
        File file = new File(path);
        // A missing file returns null before any decoding.
        if (file == null || !file.exists()) {
            return null;
        }

        BitmapFactory.Options options = null;
        // Sampling is used only when both sizes are positive; otherwise options stay null and the
        // full image is decoded.
        if (width > 0 && height > 0) {
            options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels, which
            // calculateSampleSize needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = calculateSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inPurgeable = true;
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        catch (Throwable e) {
            return null;
        }
        return bitmap;
    }

    /**
     * 计算按等比压缩图片时的sampleSize
     * @param options BitmapFactory.Options
     * @param reqWidth 要求的图片宽度，大于0
     * @param reqHeight 要求的图片高度，大于0
     * @return sample size
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        double rawWidth = options.outWidth;
        double rawHeight = options.outHeight;
        // Example: 4000×3000 raw, 500×500 requested: floors 8 and 6, minimum 6, rounded up to the
        // power of two 8. A result of 20 becomes (27/8)·8 = 24. A raw size below the request gives
        // 0, which stays at 1.
        int inSampleSize = (int) Math.min(Math.floor(rawWidth / reqWidth), Math.floor(rawHeight / reqHeight));
        //inSampleSize必须是2的(<=8)n次方
        if (inSampleSize <= 8) {
            int x = 1;
            while (x < inSampleSize) {
                x = x << 1;
            }
            inSampleSize = x;
        }
        else {
            inSampleSize = ((inSampleSize + 7) / 8) * 8;
        }
        return inSampleSize;
    }

    /**
     * 判断图片类型（文件头和扩展名匹配）。
     * @param path 图片路径
     * @return image format, JPEG by default.
     */
    public static Bitmap.CompressFormat formatOf(String path) {
        // Header first, then extension; an empty path or an unrecognised file gives JPEG.
        Bitmap.CompressFormat format = null;
        if (!TextUtils.isEmpty(path)) {
            format = formatFromHeader(path);
            if (null == format) {
                format = formatFromExtension(path);
            }
        }
        if (null == format) {
            format = Bitmap.CompressFormat.JPEG; // default.
        }
        return format;
    }

    /**
     * 通过文件扩展名判断文件类型
     * @param url 图片路径
     * @return image format or null
     */
    private static Bitmap.CompressFormat formatFromExtension(final String url) {
        Bitmap.CompressFormat format = null;
        // index > 0 skips names that start with a dot. "b.PNG" matches because of the lowercase
        // step; any other extension gives JPEG, and no dot gives null.
        int index = url.lastIndexOf('.');
        if (index > 0 && index < url.length()) {
            String extension = url.substring(index + 1);
            String ext = extension.toLowerCase(Locale.getDefault());
            if (ext.contains("png")) {
                format = Bitmap.CompressFormat.PNG;
            }
            else {
                format = Bitmap.CompressFormat.JPEG;
            }
        }
        return format;
    }

    /**
     * 通过文件头获得文件类型
     * @param url 图片路径
     * @return image format or null
     */
    private static Bitmap.CompressFormat formatFromHeader(final String url) {
        return detectFormat(null, url);
    }

    /**
     * 通过文件头判断文件类型
     * @param urlPath 图片路径
     * @return bitmap image format or null
     */
    public static Bitmap.CompressFormat detectFormat(Context app, String urlPath) {
        // The first 8 characters from FileHelper.readChars are compared with the magic tables; a
        // null read gives null.
        char[] buf = FileHelper.readChars(app, urlPath, 8);
        if (buf != null) {
            if (isJpeg(buf)) {
                return Bitmap.CompressFormat.JPEG;
            }
            else if (isPng(buf)) {
                return Bitmap.CompressFormat.PNG;
            }
        }
        return null;
    }

    private static final char[] PNG_MAGIC = {(char)0x89, 'P', 'N', 'G', (char)0x0D, (char)0x0A, (char)0x1A, (char)0x0A };

    /**
     * 判断是否是png图片
     * @param header 图片头
     * @return true满足，false不满足
     */
    private static boolean isPng(char[] header) {
        // Arrays.equals needs exactly the same length and contents, so a header read shorter than
        // 8 characters never matches.
        return Arrays.equals(PNG_MAGIC, header);
    }

    private static final char[] JPEG_MAGIC = {(char) 0xFF, (char) 0xD8 };

    /**
     * 判断是否是jpeg图片
     * @param header 图片头
     * @return true满足，false不满足
     */
    private static boolean isJpeg(char[] header) {
        // Only the first two characters are compared, so header must have at least two elements.
        return (header[0] == JPEG_MAGIC[0]) && (header[1] == JPEG_MAGIC[1]);
    }

}
