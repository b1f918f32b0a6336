package com.norretor.gardenbee.network;

import http.ProxyConfig;
import http.ProxyConnectionOpener;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An HttpStack that uses HttpURLConnection instances created by a {@link http.ProxyConnectionOpener}.
 */
public class ProxyHurlStack extends HurlStack {
    /**
     * Every connection made by this stack comes from this opener.
     */
    private final ProxyConnectionOpener connectionFactory;

    /**
     * Creates an HttpStack using a ProxyConnectionOpener configured from the given ProxyConfig.
     */
    public ProxyHurlStack(ProxyConfig proxyConfig) {
        connectionFactory = new ProxyConnectionOpener(proxyConfig);
    }

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return connectionFactory.open(url);
    }
}
