/* Stand-in for the maker's second HTTP client, over HttpURLConnection. */
package com.evsafen.http.client;

import com.evsafen.http.client.base.ClientConfig;
import com.evsafen.http.client.base.Request;
import com.evsafen.http.client.base.SyncHttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

public class DefaultHttpClient implements HttpClient {
    private final ClientConfig config;

    public DefaultHttpClient(ClientConfig config) {
        this.config = config;
    }

    @Override
    public SyncHttpResponse syncRequest(Request request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        if (connection instanceof HttpsURLConnection && config.getSslContext() != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(config.getSslContext().getSocketFactory());
        }
        connection.setRequestMethod(request.getMethod());
        request.getHeaders().forEach(connection::setRequestProperty);
        try {
            if (request.getBody() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new SyncHttpResponse(status, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
