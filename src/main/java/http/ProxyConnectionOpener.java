/*
 * Opens a URL through the configured proxy and returns it as an HttpURLConnection that is not yet
 * connected.
 */
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens connections through the proxy of a ProxyConfig.
 */
public class ProxyConnectionOpener {
    private final ProxyConfig config;

    public ProxyConnectionOpener(ProxyConfig config) {
        this.config = config;
    }

    public HttpURLConnection open(URL url) throws IOException {
        // A URL whose connection is not an HttpURLConnection fails here with ClassCastException.
        return (HttpURLConnection) url.openConnection(config.getProxy());
    }
}
