/*
 * Base class for loaders that make GET requests. load sends the URL through api, has parseResponse
 * turn the reply into the subclass's INBODY type and hands it to deliverResult. loadWithoutParse
 * passes the raw reply text straight to the listener. The body type is found by reflection from
 * the subclass's declared type argument, so each subclass must name a concrete INBODY.
 */
package com.norretor.gardenbee.net;

import android.util.Log;

import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.network.HttpProvider;
import com.norretor.gardenbee.utils.GenericTypeUtils;

public abstract class BaseGetLoader<INBODY extends InBody> extends ApiCallbacks {
    protected void load(String url, final ApiCallback callback) {
        Log.d("TAG","BaseGetLoader-get请求的网址: "+url);
        api.get(url, new HttpProvider.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                BaseGetLoader.this.deliverResult(callback, BaseGetLoader.this.parseResponse(response));
            }
        });
    }

    protected void loadWithoutParse(String url, final ApiFailureListener listener) {
        Log.d("TAG","BaseGetLoader-loadWithoutParse请求的网址: "+url);
        api.get(url, new HttpProvider.ResponseCallback() {
            @Override
            public void onResponse(String raw) {
                // No parsing happens on this path; the listener receives the reply string exactly
                // as the provider delivered it.
                listener.onRawResponse(raw);
            }
        });
    }

    // 响应体类型取自子类声明的泛型参数
    @Override
    protected Class<? extends InBody> getInBodyClass() {
        // Index 0 is the only type argument; for example, CaptchaLoader extends
        // BaseGetLoader<CaptchaInBody> and so resolves to CaptchaInBody.
        return GenericTypeUtils.getSuperclassTypeArgument(this.getClass(), 0);
    }
}
