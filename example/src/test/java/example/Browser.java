/*
 * Performs one GET per call and keeps the outcome in status, location and body until the next call
 * overwrites them. Cookies persist across calls in the shared map and are sent to any URL whatever
 * their path or domain. get returns this, so calls can be chained.
 */
package example;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.HttpCookie;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A client that keeps cookies by name and shows each redirect instead of following it. */
class Browser {
    /**
     * Insertion-ordered, so the Cookie header lists cookies in the order they were first set.
     */
    final Map<String, String> cookies = new LinkedHashMap<>();
    int status;
    String location;
    String body;

    Browser get(String url, String... headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(false);
            for (int i = 0; i < headers.length; i += 2) {
                connection.setRequestProperty(headers[i], headers[i + 1]);
            }
            if (!cookies.isEmpty()) {
                StringBuilder cookie = new StringBuilder();
                // Joins pairs as "a=1; b=2", putting the separator only before the second and
                // later pairs.
                cookies.forEach((name, value) -> cookie.append(cookie.length() == 0 ? "" : "; ").append(name).append('=').append(value));
                connection.setRequestProperty("Cookie", cookie.toString());
            }
            // getResponseCode sends the request, so headers must all be set before this point.
            status = connection.getResponseCode();
            String header = connection.getHeaderField("Location");
            location = header == null ? null : new URL(new URL(url), header).toString();
            List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
            if (setCookies != null) {
                for (String setCookie : setCookies) {
                    // Only the first cookie of each header is kept. A Max-Age of 0 is the server
                    // deleting the cookie, so it is dropped from the map.
                    HttpCookie cookie = HttpCookie.parse(setCookie).get(0);
                    if (cookie.getMaxAge() == 0) {
                        cookies.remove(cookie.getName());
                    } else {
                        cookies.put(cookie.getName(), cookie.getValue());
                    }
                }
            }
            // At 400 and above the body is in the error stream, which can be null; that case gives
            // an empty body.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return this;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
