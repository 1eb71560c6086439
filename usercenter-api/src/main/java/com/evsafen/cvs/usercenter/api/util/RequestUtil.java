/*
 * Copies an HTTP request's headers into a plain map, alongside a fixed set of header names that
 * getHeaders does not consult.
 */
package com.evsafen.cvs.usercenter.api.util;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Enumeration;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class RequestUtil {

    public final static Set<String> HEADERS = Sets.newHashSet(
            "ws_bssid",
            "ws_cell",
            "ws_coordinate_system",
            "ws_gid",
            "ws_gps",
            "ws_pid",
            "ws_session_id",
            "ws_vid",
            "pkg_version",
            "ws_wxapp_ver"
    );

    /**
     * Each name maps to the value getHeader returns for it, which is the first one when a header
     * repeats.
     */
    public static Map<String, String> getHeaders(HttpServletRequest request) {
        Map<String, String> result = Maps.newHashMap();
        try {
            Enumeration<String> eHeaders = request.getHeaderNames();
            while (eHeaders.hasMoreElements()) {
                String name = eHeaders.nextElement();
                String value = request.getHeader(name);
                // Null and empty values are left out, so a blank header is absent from the map.
                if (StringUtils.isNotEmpty(value)) {
                    result.put(name, value);
                }
            }
        } catch (Exception e) {
            // A failure while reading is only printed, and whatever headers were collected before
            // it are still returned.
            e.printStackTrace();
        }
        return result;
    }

}
