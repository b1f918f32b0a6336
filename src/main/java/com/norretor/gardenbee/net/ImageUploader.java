/*
 * Uploads one local image as a multipart form to the image_upload_url address. The server's reply
 * is reduced to a single value: the "url" field when result is "0", and null otherwise. The file
 * part is added through HttpProvider's parts hook just before the request is built. The callback
 * runs on the main thread.
 */
package com.norretor.gardenbee.net;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.network.HttpProvider;
import com.norretor.gardenbee.network.NetworkCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传: 成功回调服务器给的图片地址, 失败回调 null
 */
public class ImageUploader {

    public interface ImageUploadCallback {
        void onResult(String url);
    }

    public void upload(final String imagePath, final ImageUploadCallback callback) {
        GlobalBeans beans = GlobalBeans.getSelf();
        String url = beans.getContext().getString(R.string.image_upload_url);
        // The form starts empty; the file part is added later by the NetworkCallback, because
        // HttpProvider.upload calls it before building the body.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        beans.getHttpProvider().upload(url, builder, new HttpProvider.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                String imageUrl = null;
                try {
                    // A null response from a network failure, text that is not JSON or a missing
                    // body all throw here and leave imageUrl null.
                    JSONObject body = JSONObject.parseObject(response).getJSONObject("body");
                    if ("0".equals(body.getString("result"))) {
                        imageUrl = body.getString("url");
                    }
                } catch (Exception ignored) {
                }
                callback.onResult(imageUrl);
            }
        }, new NetworkCallback() {
            @Override
            public void onResponse(MultipartBody.Builder parts) {
                File f = new File(imagePath);
                // The part is named "file_image" and takes its file name from the last part of the
                // path. The file is read only when the request is written, so a file that cannot
                // be read fails the call and also ends in null.
                parts.addFormDataPart("file_image", f.getName(),
                        RequestBody.create(MediaType.parse("image/*"), f));
            }
        });
    }
}
