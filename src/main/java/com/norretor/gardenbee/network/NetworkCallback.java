package com.norretor.gardenbee.network;

import okhttp3.MultipartBody;

/**
 * Adds the parts of a multipart upload to the form builder.
 */
public interface NetworkCallback {
    void onResponse(MultipartBody.Builder builder);
}
