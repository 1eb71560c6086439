/*
 * Rebuilds absolute URLs for the current request from the forwarded scheme, server name, port and
 * path, then encodes them with Dubbo's URL.encode.
 */
package com.evsafen.cvs.usercenter.api.util;

import com.alibaba.dubbo.common.URL;
import com.google.common.base.Strings;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class UrlUtil {
    public static String encodeURL(HttpServletRequest request) {
        // Without X-Forwarded-Scheme the URL begins "//host", with no scheme.
        String url = getScheme(request) + "//" + request.getServerName() + getPort(request) + request.getRequestURI();
        if (StringUtils.isNotBlank(request.getQueryString())) {
            url += "?" + request.getQueryString();
        }
        return URL.encode(url);
    }

    public static String encodeBaseURL(HttpServletRequest request, String baseURL) {
        String url = getScheme(request) + "//" + request.getServerName() + getPort(request) + baseURL;
        return URL.encode(url);
    }

    public static String encodeDomain(HttpServletRequest request) {
        String url = getScheme(request) + "//" + request.getServerName() + getPort(request);
        return URL.encode(url);
    }

    private static String getScheme(HttpServletRequest request) {
        // Only the X-Forwarded-Scheme header supplies the scheme. The request's own scheme is
        // never consulted.
        String scheme = request.getHeader("X-Forwarded-Scheme");
        if (StringUtils.isNotEmpty(scheme)) {
            scheme += ":";
        }
        return Strings.nullToEmpty(scheme);
    }

    private static String getPort(HttpServletRequest request) {
        // Only port 80 is dropped. Port 443 still yields ":443" and 8080 yields ":8080".
        if (request.getServerPort() == 80) {
            return "";
        } else {
            return ":" + request.getServerPort();
        }

    }
}
