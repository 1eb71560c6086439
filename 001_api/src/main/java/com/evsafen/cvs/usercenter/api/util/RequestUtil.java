package com.evsafen.cvs.usercenter.api.util;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class RequestUtil {
    public static final Set<String> HEADERS = Sets.newHashSet("ws_bssid", "ws_cell", "ws_coordinate_system",
                                                               "ws_gid", "ws_gps", "ws_pid", "ws_session_id", "ws_vid",
                                                               "pkg_version");

    public static Map<String, String> getHeaders(HttpServletRequest request) {
        Map<String, String> result = Maps.newHashMap();
        HEADERS.forEach(h -> {
            String header = request.getHeader(h);
            if (StringUtils.isNotEmpty(header)) {
                result.put(h, header);
            }
        });

        return result;
    }


}
