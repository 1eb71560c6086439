/* Stand-in for the maker's HTTP client: a GET request with its query parameters. */
package com.evsafen.fd.wclient.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Request {
    private final String url;

    private Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String url;
        private final StringBuilder query = new StringBuilder();

        public static Builder get() {
            return new Builder();
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder addQueryParam(String name, String value) {
            query.append(query.length() == 0 ? "" : "&").append(encode(name)).append('=').append(encode(value));
            return this;
        }

        public Request build() {
            return new Request(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
        }

        private static String encode(String value) {
            return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
        }
    }
}
