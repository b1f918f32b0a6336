package com.norretor.gardenbee.net;

import com.alibaba.fastjson.JSON;
import com.norretor.gardenbee.entity.base.BaseReq;
import com.norretor.gardenbee.entity.base.InBody;
import com.norretor.gardenbee.entity.base.OutBody;
import com.norretor.gardenbee.entity.base.OutHead;
import com.norretor.gardenbee.network.HttpProvider;
import com.norretor.gardenbee.utils.GenericTypeUtils;

import okhttp3.MultipartBody;

/**
 * POST 请求: 请求体 O 放进 BaseReq 的 body, 头里带当前用户, 响应体解析为 I
 */
public abstract class BasePostLoader<O extends OutBody, I extends InBody> extends ApiCallbacks {
    protected final HttpProvider httpProvider = api;

    public void post(String url, O body, final ApiCallback<I> callback) {
        BaseReq req = new BaseReq();
        OutHead head = new OutHead();
        // The uid is read at the moment of each post, so a change of user affects later requests
        // without creating a new loader.
        head.setUser_uuid(user.getUid());
        req.setHead(head);
        req.setBody(body);
        httpProvider.post(url, JSON.toJSONString(req), new HttpProvider.ResponseCallback() {
            @Override
            public void onResponse(String response) {
                deliverResult(callback, parseResponse(response));
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void send(String url, O body, ApiCallback callback) {
        post(url, body, callback);
    }

    protected void load(String url, O body, ApiCallback<I> callback) {
        post(url, body, callback);
    }

    /**
     * 上传用的表单, 请求体以 JSON 放在 "body" 字段, 文件部分由调用者加
     */
    protected MultipartBody.Builder buildBody(O body) {
        // This form carries only the JSON of O, with no head or user uid, unlike post.
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("body", JSON.toJSONString(body));
    }

    @Override
    protected Class<? extends InBody> getInBodyClass() {
        // Index 1 is the second type argument of BasePostLoader<O, I>, which is I; for example, a
        // subclass of BasePostLoader<AOut, BIn> parses into BIn.
        return GenericTypeUtils.getSuperclassTypeArgument(this.getClass(), 1);
    }
}
