/* Stand-in for the maker's HTTP client: builds a POST request with a body. */
package com.evsafen.http.client.base;

public class PostRequestBuilder extends RequestBuilder {
    PostRequestBuilder(String url) {
        super("POST", url);
    }

    public PostRequestBuilder setBody(String body) {
        this.body = body;
        return this;
    }
}
