/* Stand-in for the maker's HTTP client: makes an Invoker for a request. */
package com.evsafen.fd.wclient.http;

public class HttpClient {
    private static final int TIMEOUT_MILLIS = 3000;

    public Invoker newInvoker(Request request) {
        return new Invoker(request, TIMEOUT_MILLIS);
    }
}
