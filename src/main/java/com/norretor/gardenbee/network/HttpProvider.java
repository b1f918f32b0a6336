/*
 * Runs requests through two clients: GET and POST go through Volley, with a queue built on
 * ProxyHurlStack, while multipart uploads go through OkHttp. Every path reports a raw string or
 * null through ResponseCallback on the main thread. Volley already delivers its listeners there,
 * but OkHttp callbacks are moved there through mainHandler.
 */
package com.norretor.gardenbee.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.nio.charset.Charset;

import http.ProxyConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

/**
 * 网络请求: GET/POST 走 Volley, 上传走 okhttp 的 multipart
 * 结果以原始字符串在主线程回调, 出错时为 null
 */
public class HttpProvider {

    public interface ResponseCallback {
        void onResponse(String response);
    }

    private final RequestQueue queue;
    private final OkHttpClient uploadClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpProvider(Context context) {
        queue = Volley.newRequestQueue(context, new ProxyHurlStack(new ProxyConfig()));
    }

    public void get(String url, ResponseCallback callback) {
        // Volley treats error statuses as failures as well, so a server error reaches the callback
        // as null and not as its body.
        queue.add(new StringRequest(Request.Method.GET, url, listener(callback), error(callback)));
    }

    public void post(String url, final String json, ResponseCallback callback) {
        queue.add(new StringRequest(Request.Method.POST, url, listener(callback), error(callback)) {
            @Override
            public String getBodyContentType() {
                // The declared charset matches the UTF-8 encoding used in getBody.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return json.getBytes(Charset.forName("UTF-8"));
            }
        });
    }

    /**
     * parts 往表单里加文件部分, 然后整个表单 POST 到 url
     */
    public void upload(String url, MultipartBody.Builder body, final ResponseCallback callback,
                       NetworkCallback parts) {
        // The parts hook runs first and synchronously, because building a MultipartBody with no
        // parts at all throws.
        parts.onResponse(body);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(body.build()).build();
        uploadClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // Any HTTP status reaches this point, so an error page body is delivered as a
                // string; only an I/O failure gives null.
                deliver(callback, response.body().string());
            }
        });
    }

    private void deliver(final ResponseCallback callback, final String response) {
        // OkHttp calls back on its own thread, so the result is posted to the main looper before
        // callback runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(response);
            }
        });
    }

    private Response.Listener<String> listener(final ResponseCallback callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        };
    }

    private Response.ErrorListener error(final ResponseCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResponse(null);
            }
        };
    }
}
