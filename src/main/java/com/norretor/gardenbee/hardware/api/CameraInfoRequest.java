/*
 * Builds the GET request for camera/getCameraInfo and passes the callback to BaseGetLoader.load,
 * which parses the reply as CameraListResult.
 */
package com.norretor.gardenbee.hardware.api;

import com.norretor.gardenbee.net.ApiCallbacks;
import com.norretor.gardenbee.net.BaseGetLoader;

public class CameraInfoRequest extends BaseGetLoader<CameraListResult> {
    private final String url = "camera/getCameraInfo";

    public void fetchCameraInfo(ApiCallbacks.ApiCallback<CameraListResult> apiCallback) {
        load(buildUrl(url), apiCallback);
    }
}
