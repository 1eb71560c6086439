/*
 * Starts a local JDK HttpServer whose /echo handler replies with the request method, Content-Type
 * and body, then checks that postJson sends a POST with application/json and the given body
 * unchanged.
 */
package com.evsafen.cvs.usercenter.api.util;

import static org.junit.Assert.assertEquals;

import com.evsafen.http.client.base.SyncHttpResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HttpClientUtilTest {

    @Test
    public void postJsonSendsTheBodyAsJson() throws Exception {
        // Port 0 lets the OS pick a free port; the real one is read back from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            String answer = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // Declares the exact body length before writing it.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            SyncHttpResponse response = HttpClientUtil.postJson(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/echo", "{\"a\":1}");
            assertEquals(200, response.getStatusCode());
            assertEquals("POST application/json {\"a\":1}", response.getBody());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
