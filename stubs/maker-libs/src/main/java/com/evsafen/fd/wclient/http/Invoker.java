/* Stand-in for the maker's HTTP client: sends one GET request. */
package com.evsafen.fd.wclient.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class Invoker {
    private final Request request;
    private final int timeoutMillis;

    Invoker(Request request, int timeoutMillis) {
        this.request = request;
        this.timeoutMillis = timeoutMillis;
    }

    public Response invoke() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        try {
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new Response(body);
        } finally {
            connection.disconnect();
        }
    }
}
