/*
 * Uploads one video file as a multipart request and reports the parsed result through a small
 * listener interface instead of the usual ApiCallback. upload2 builds the common body, posts it to
 * a URL read from string resources, and supplies a FilePart that the HTTP provider calls back with
 * the multipart builder so the file itself can be added. The JSON reply is unwrapped from its body
 * member before the listener sees it.
 */
package com.norretor.gardenbee.net;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.network.HttpProvider;
import com.norretor.gardenbee.network.NetworkCallback;
import com.norretor.gardenbee.entity.video.VideoPostInBody;
import com.norretor.gardenbee.entity.video.VideoPostOutBody;
import com.norretor.gardenbee.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoUploader extends BasePostLoader<VideoPostOutBody, VideoPostInBody> {


    /**
     * 监听
     */
    public interface UploadListener {
        /**
         * Called only after a non-null, parseable reply; every failure is logged and never reaches
         * the listener.
         */
        void onUploaded(VideoPostInBody inBody);
    }

    /**
     * @param filePath 文件路径
     * @param listener 上传结果
     */
    public void upload2(String filePath, final UploadListener listener) {
        // A null path is logged and the method returns without any request, so the listener is
        // never called.
        if (filePath == null) {
            LogUtils.logDebug("error! NULL path in calling upload()");
            return;

        }
        VideoPostOutBody outBody = new VideoPostOutBody();
        outBody.setFileName("file_video");
        // The file name set above is the same form field name that FilePart uses for the file
        // part.
        httpProvider.upload(GlobalBeans.getSelf().getContext().getString(R.string.video_upload_url),
                buildBody(outBody),
                new HttpProvider.ResponseCallback() {
                    @Override
                    public void onResponse(String s) {
                        if (s != null) {
                            Log.d("TAG", "视频上传返回json: " + s);
                            try {
                                JSONObject object=JSONObject.parseObject(s);
                                // The reply's body member is parsed again as VideoPostInBody; if
                                // that yields null, the else branch logs the raw reply instead.
                                VideoPostInBody reactor = JSONObject.parseObject(object.getString("body"), VideoPostInBody.class);
                                if (listener != null && reactor != null) {
                                    // Listener errors are caught here so the outer catch does not
                                    // report them as JSON parse failures.
                                    try {
                                        listener.onUploaded(reactor);
                                    } catch (Exception e) {
                                        Log.d("TAG", "上传视频回调: 返回body体出错");
                                    }

                                } else {
                                    Log.d("TAG", "视频上传返回,reactor或inBody为null: "+s);
                                }
                            } catch (Exception e) {
                                Log.d("TAG", "上传视频回调: 解析json出错");
                            }
                        }
                    }
                },
                new FilePart(filePath));
    }

    /**
     * 内部类, 文件
     * fixme: 兼容Bitmap, File, Path, 参考官方压缩示例改造, 删除重复代码
     */
    private class FilePart implements NetworkCallback {

        private String filePath;

        FilePart(String path) {
            this.filePath = path;
        }

        @Override
        public void onResponse(MultipartBody.Builder builder) {
            LogUtils.logDebug("VideoUploader.class", "addMoreParts. add part: {}, filePath: {}",
                    "file_video", filePath);

            File f = new File(filePath);
            // fixme:压缩后加个实现
            RequestBody requestFile = null;
            MediaType mediaType = MediaType.parse("application/octet-l");
            Log.d("TAG", "addMoreParts: f.length : " + f.length());
            // The threshold is 10 * 1024 * 1024 = 10485760 bytes, so a 15 MB file (15728640 bytes)
            // takes the in-memory branch. File.length() is 0 for a missing file, so that case
            // falls to the else branch.
            if (f.length() > 10 * 1024 * 1024) {
                LogUtils.logDebug("VideoUploader.class", "fileSize:{}, biggerThan:{}, need compress.",
                        f.length(), 10 * 1024 * 1024L);
                try {
                    // fixme:关闭流
                    FileInputStream input = new FileInputStream(f);
                    ByteArrayOutputStream outPut = new ByteArrayOutputStream();
                    byte[] bytes = new byte[1024];
                    int len;
                    // Copies the whole file into a byte array in 1024-byte chunks, so memory use
                    // grows with file size.
                    while ((len = input.read(bytes)) != -1) {
                        outPut.write(bytes, 0, len);
                    }
                    outPut.close();
                    input.close();
                    requestFile = RequestBody.create(mediaType, outPut.toByteArray());
                } catch (Exception e) {
                    // On any read error requestFile stays null, and the File-backed body below is
                    // used instead.
                    LogUtils.logDebug("compress FAILED. use original picture");
                }
            } else {
                LogUtils.logDebug("VideoUploader.class", "fileSize:{}, lessThan:{}. NO-need compress",
                        f.length(), 10 * 1024 * 1024L);
            }
            // Covers both the small-file branch and a failed read.
            if (requestFile == null) {
                requestFile = RequestBody.create(mediaType, f);
            }

            builder.addFormDataPart("file_video", f.getName(), requestFile);
        }
    }
}
