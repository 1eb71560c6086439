/* Stand-in for the maker's HTTP client settings. */
package com.evsafen.http.client.base;

import javax.net.ssl.SSLContext;

public class ClientConfig {
    private SSLContext sslContext;

    public SSLContext getSslContext() {
        return sslContext;
    }

    public void setSslContext(SSLContext sslContext) {
        this.sslContext = sslContext;
    }
}
