/*
 * Immutable holder of the java.net.Proxy used for connections; the no-argument form uses
 * Proxy.NO_PROXY, which means direct.
 */
package http;

import java.net.Proxy;

/**
 * 代理设置: 默认直连
 */
public class ProxyConfig {
    private final Proxy proxy;

    public ProxyConfig() {
        this(Proxy.NO_PROXY);
    }

    public ProxyConfig(Proxy proxy) {
        this.proxy = proxy;
    }

    public Proxy getProxy() {
        return proxy;
    }
}
