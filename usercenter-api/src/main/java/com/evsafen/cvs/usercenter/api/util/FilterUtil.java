/*
 * Static helpers shared by the login filters: build a LoginInfo from request headers, test a URI
 * against Ant-style exclude patterns, and write a JSON error body. Both public flush methods go
 * through flush, which answers HTTP 200 and puts the failure code in the APIResponse body, so a
 * client has to read the body's status field rather than the HTTP code to see the failure.
 */
package com.evsafen.cvs.usercenter.api.util;

import com.evsafen.api.json.JsonUtil;
import com.evsafen.biz.APIResponse;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.util.AntPathMatcher;

/**
 * 登录filter共用的方法
 */
public class FilterUtil {

    /**
     * Body status written by flushNoLogin when a request carries no login.
     */
    public static final int NO_LOGIN = -100;

    /**
     * Body status written by flushRpcError when a remote call fails.
     */
    public static final int RPC_ERROR = -500;

    private static final AntPathMatcher PATH_MATCHER = new AntPathMatcher();

    /**
     * 从请求头读取客户端的登录信息
     */
    public static LoginInfo queryLoginInfo(HttpServletRequest request) {
        // Any header that is absent leaves its field null, because getHeader returns null for a
        // header the request does not carry.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setDeviceId(request.getHeader(Constants.HEADER_DEVICEID));
        loginInfo.setGid(request.getHeader(Constants.Header.ws_gid));
        loginInfo.setCoordinateSystem(request.getHeader(Constants.Header.ws_coordinate_system));
        loginInfo.setSessionId(request.getHeader(Constants.Header.ws_session_id));
        loginInfo.setGps(request.getHeader(Constants.Header.ws_gps));
        loginInfo.setBssid(request.getHeader(Constants.Header.ws_bssid));
        loginInfo.setCell(request.getHeader(Constants.Header.ws_cell));
        loginInfo.setPid(request.getHeader(Constants.Header.ws_pid));
        loginInfo.setVid(request.getHeader(Constants.Header.ws_vid));
        loginInfo.setPkgVersion(request.getHeader(Constants.Header.pkg_version));
        return loginInfo;
    }

    /**
     * uri是否匹配排除项之一（ant风格，如 /public/**）
     */
    public static boolean isExcludedUri(String uri, List<String> excludeUrls) {
        return excludeUrls != null && excludeUrls.stream().anyMatch(pattern -> PATH_MATCHER.match(pattern, uri));
    }

    public static void flushRpcError(HttpServletResponse response) throws IOException {
        flush(response, RPC_ERROR, "网络繁忙，请稍后重试~");
    }

    public static void flushNoLogin(HttpServletResponse response) throws IOException {
        flush(response, NO_LOGIN, "用户未登录");
    }

    private static void flush(HttpServletResponse response, int status, String message) throws IOException {
        response.setStatus(HttpServletResponse.SC_OK);
        response.setContentType("application/json; charset=UTF-8");
        // The bytes are encoded as UTF-8 to match the charset declared in the content type set
        // just above.
        response.getOutputStream().write(JsonUtil.toJson(APIResponse.error(status, message)).getBytes(StandardCharsets.UTF_8));
    }
}
