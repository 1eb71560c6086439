/* Stand-in for the maker's HTTP client: an answer's status and body. */
package com.evsafen.http.client.base;

public class SyncHttpResponse {
    private final int statusCode;
    private final String body;

    public SyncHttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
