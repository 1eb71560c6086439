/*
 * Holds one HttpClient shared by every caller, built once when the class loads. postJson uses it
 * to send a JSON body with a synchronous POST.
 */
package com.evsafen.cvs.usercenter.api.util;

import com.evsafen.http.client.DefaultHttpClient;
import com.evsafen.http.client.HttpClient;
import com.evsafen.http.client.base.ClientConfig;
import com.evsafen.http.client.base.PostRequestBuilder;
import com.evsafen.http.client.base.RequestBuilder;
import com.evsafen.http.client.base.SyncHttpResponse;

import java.io.IOException;

import javax.net.ssl.SSLContext;

import org.apache.http.ssl.SSLContexts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HttpClientUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HttpClientUtil.class);
    private static final HttpClient CLIENT;

    static {
        ClientConfig clientConfig = new ClientConfig();
        try {
            // If the default SSL context can't be created, the error is logged and the client is
            // still built from the config without an SSL context set.
            SSLContext sslContext = SSLContexts.createDefault();
            clientConfig.setSslContext(sslContext);
        } catch (Exception e) {
            LOGGER.error("创建sslContext出错");
        }
        CLIENT = new DefaultHttpClient(clientConfig);
    }

    public static HttpClient getClient() {
        return CLIENT;
    }

    /**
     * The call blocks until the response arrives, and I/O failures reach the caller as
     * IOException.
     */
    public static SyncHttpResponse postJson(String url, String json) throws IOException {
        return getClient().syncRequest(((PostRequestBuilder) RequestBuilder.createPost(url)
                .addHeader("Content-Type", "application/json"))
                .setBody(json)
                .build());
    }
}
