/* Stand-in for the maker's HTTP client: an answer's body. */
package com.evsafen.fd.wclient.http;

public class Response {
    private final String body;

    Response(String body) {
        this.body = body;
    }

    public String body() {
        return body;
    }
}
