/* Stand-in for the maker's second HTTP client: sends a built request and waits for the answer. */
package com.evsafen.http.client;

import com.evsafen.http.client.base.Request;
import com.evsafen.http.client.base.SyncHttpResponse;

import java.io.IOException;

public interface HttpClient {
    SyncHttpResponse syncRequest(Request request) throws IOException;
}
