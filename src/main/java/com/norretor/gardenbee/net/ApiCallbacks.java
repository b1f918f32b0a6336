/*
 * Base class for API calls. A subclass names its response body class, builds URLs as the
 * configured base address plus a formatted path, and then passes the raw response through
 * parseResponse and deliverResult. Parsing reads only the "body" object. The shared HttpProvider
 * and CurrentUser are taken from GlobalBeans when the instance is built.
 */
package com.norretor.gardenbee.net;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.norretor.gardenbee.R;
import com.norretor.gardenbee.biz.CurrentUser;
import com.norretor.gardenbee.biz.GlobalBeans;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.network.HttpProvider;

/**
 * 所有接口的基类: 拼接地址, 解析响应, 分发结果
 * 响应为 {"head":{...}, "body":{"result":"0", "msg":"...", ...}}, result 为 "0" 表示成功
 */
public abstract class ApiCallbacks {

    public interface ApiCallback<T extends InBody> {
        void onSuccess(T body);

        void onFailure(String code, String msg);
    }

    /**
     * 不解析, 拿原始响应
     */
    public interface ApiFailureListener {
        void onRawResponse(String raw);
    }

    protected final HttpProvider api = GlobalBeans.getSelf().getHttpProvider();
    protected final CurrentUser user = GlobalBeans.getSelf().getCurrentUser();

    protected abstract Class<? extends InBody> getInBodyClass();

    /**
     * String.format 相对路径, 再接到设置里的服务器地址后面
     */
    protected String formatUrl(String fmt, Object... args) {
        // For example, fmt "/user/%s" with "42" gives the api_base_url string followed by
        // "/user/42".
        return GlobalBeans.getSelf().getContext().getString(R.string.api_base_url)
                + String.format(fmt, args);
    }

    /**
     * buildUrl and format give exactly the same result as formatUrl.
     */
    protected String buildUrl(String fmt, Object... args) {
        return formatUrl(fmt, args);
    }

    protected String format(String fmt, Object... args) {
        return formatUrl(fmt, args);
    }

    protected InBody parseResponse(String raw) {
        try {
            // A null or unparseable raw string throws and is turned into null below, and a
            // response without "body" also yields null.
            return JSONObject.parseObject(raw).getObject("body", getInBodyClass());
        } catch (Exception e) {
            Log.d("TAG", "parseResponse: 解析响应出错 " + raw);
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    protected void deliverResult(ApiCallback callback, InBody body) {
        if (callback == null) {
            return;
        }
        // A parse failure and a network error both arrive here as null, so callers see them as
        // code "-1".
        if (body == null) {
            callback.onFailure("-1", "网络错误");
        } else if ("0".equals(body.getResult())) {
            callback.onSuccess(body);
        } else {
            // Any result other than "0" is passed on as it is; for example, result "3" calls
            // onFailure("3", msg).
            callback.onFailure(body.getResult(), body.getMsg());
        }
    }
}
