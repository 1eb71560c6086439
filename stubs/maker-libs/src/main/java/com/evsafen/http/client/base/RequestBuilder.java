/* Stand-in for the maker's HTTP client: builds a request. */
package com.evsafen.http.client.base;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestBuilder {
    private final String method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    protected String body;

    RequestBuilder(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public static PostRequestBuilder createPost(String url) {
        return new PostRequestBuilder(url);
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public Request build() {
        return new Request(method, url, headers, body);
    }
}
