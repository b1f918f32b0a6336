package com.norretor.gardenbee.network;

import http.Response;

/**
 * Receives a Response.Listener object, not response data.
 */
public interface NetworkCallback {
    void onResponse(Response.Listener listener);
}
