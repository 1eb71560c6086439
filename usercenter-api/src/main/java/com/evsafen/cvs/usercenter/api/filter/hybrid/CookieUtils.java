package com.evsafen.cvs.usercenter.api.filter.hybrid;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.filter.checker.AccountChecker;
import com.evsafen.lang.util.MD5Util;

import java.util.Date;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 登录cookie的读写与签名
 */
public class CookieUtils {

    /**
     * cookie有效期（毫秒）
     */
    public static final long COOKIE_EXPIRED = 24L * 60 * 60 * 1000;

    private static final String SHOP_ID = "shop_id";

    private static final String EMPLOYEE_ID = "employee_id";

    /**
     * 返回请求中第一个非空的同名cookie值，没有时返回null
     */
    public static String getSameDomainCookie(HttpServletRequest request, String name) {
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        }
        for (Cookie cookie : cookies) {
            // Empty values are skipped, so a blank cookie left by removeAllCookie cannot hide a
            // later same-named cookie that still holds a value.
            if (StringUtils.equals(cookie.getName(), name) && StringUtils.isNotEmpty(cookie.getValue())) {
                return cookie.getValue();
            }
        }
        return null;
    }

    public static void addCookie(HttpServletResponse response, String name, String value, Date expire,
                                 boolean httpOnly, String domain) {
        Cookie cookie = new Cookie(name, value);
        cookie.setPath("/");
        cookie.setHttpOnly(httpOnly);
        // Max age is in whole seconds from now, truncated and never negative. An expiry 90.5 s
        // ahead gives 90, and any past expiry gives 0, which tells the browser to delete the
        // cookie.
        cookie.setMaxAge((int) Math.max(0, (expire.getTime() - System.currentTimeMillis()) / 1000));
        if (StringUtils.isNotEmpty(domain)) {
            cookie.setDomain(domain);
        }
        response.addCookie(cookie);
    }

    /**
     * 删除cookie：既删除域为domain（为空时取请求的域名）的，也删除不带域的
     */
    public static void removeAllCookie(HttpServletRequest request, HttpServletResponse response, String name,
                                       String domain) {
        // A cookie with a domain and one without are distinct, so both are expired, each on path
        // "/" to match cookies written by addCookie.
        addCookie(response, name, "", new Date(0), false, null);
        addCookie(response, name, "", new Date(0), false, StringUtils.defaultIfEmpty(domain, request.getServerName()));
    }

    /**
     * 签名：各部分以#连接后取MD5
     */
    public static String buildSign(String... parts) {
        return MD5Util.encode(String.join(Constants.SPLITER, parts));
    }

    /**
     * 员工的签名cookie是否合法
     */
    public static boolean check(HttpServletRequest request, String source) {
        return StringUtils.isNotEmpty(source) && AccountChecker.INSTANCE.test(request, CasConstants.OPERATOR);
    }

    public static String getUser(HttpServletRequest request) {
        return getSameDomainCookie(request, CasConstants.OPERATOR_USERNAME);
    }

    public static int getShopId(HttpServletRequest request) {
        // A missing or non-numeric shop_id gives 0.
        return NumberUtils.toInt(getSameDomainCookie(request, SHOP_ID));
    }

    public static String getEmployeeId(HttpServletRequest request) {
        return getSameDomainCookie(request, EMPLOYEE_ID);
    }
}
