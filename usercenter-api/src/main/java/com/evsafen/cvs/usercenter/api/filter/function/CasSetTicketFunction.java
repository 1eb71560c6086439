/*
 * Turns a ticket passed as a request parameter into a login by writing ticket, sign, timestamp and
 * username cookies. apply first needs a non-empty ticket parameter and a matching sign parameter.
 * If an existing ticket cookie passes the subclass checker for the prefix and still resolves to a
 * user, apply succeeds without writing new cookies. Otherwise the parameter ticket is resolved
 * through queryUser, and only a found user leads to addCookies and then the addCookiesEx hook.
 * Subclasses supply the cookie names, the user lookup, the checker and the prefix.
 */
package com.evsafen.cvs.usercenter.api.filter.function;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.checker.AccountChecker;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;

import java.util.Date;
import java.util.function.Function;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public abstract class CasSetTicketFunction<T> implements Function<FunctionRequest, Boolean> {

    @Override
    public Boolean apply(FunctionRequest functionRequest) {
        ServletRequest request = functionRequest.getServletRequest();
        ServletResponse response = functionRequest.getServletResponse();
        if (checkTicket(request) && checkSign(request)) {
            String cookieTicket = CookieUtils.getSameDomainCookie((HttpServletRequest) request, getTicketKey());
            if (StringUtils.isNotEmpty(cookieTicket)) {
                // An existing cookie ticket is reused only when the checker passes and the lookup
                // succeeds. If either fails, control falls through to the parameter ticket instead
                // of returning false.
                if (getChecker().test((HttpServletRequest) request, getPrefix())) {
                    if (queryUser(cookieTicket, functionRequest) != null) {
                        return true;
                    }
                }
            }
            T user = queryUser(request.getParameter(CasConstants.ticket), functionRequest);
            // A ticket that resolves to no user fails the request, and no cookies are written.
            if (user == null) {
                return false;
            }
            // A non-empty configured domain is used as is. An empty or null one falls back to the
            // server name of the request, so domain null and server name app.local give cookies
            // scoped to app.local.
            String cookieDomainName = (StringUtils.isNotEmpty(functionRequest.getDomain()) ?
                    functionRequest.getDomain() : request.getServerName());
            addCookies(request.getParameter(CasConstants.ticket), cookieDomainName, (HttpServletResponse) response, getUserName(user));
            addCookiesEx((HttpServletRequest) request, (HttpServletResponse) response, cookieDomainName, user);
            return true;
        }
        return false;
    }

    private boolean checkSign(ServletRequest request) {
        String sign = request.getParameter(CasConstants.sign);
        // The sign parameter must be non-empty and equal to CookieUtils.buildSign applied to the
        // ticket parameter, which is passed as both arguments.
        return !StringUtils.isEmpty(sign) &&
                StringUtils.equals(sign, CookieUtils.buildSign(request.getParameter(CasConstants.ticket), request.getParameter(CasConstants.ticket)));
    }


    public void addCookies(String ticket, String cookieDomainName, HttpServletResponse response, String username) {
        // One timestamp feeds the sign, the expiry and the timestamp cookie, so these three stay
        // consistent with each other. All four cookies share the same expiry and domain.
        long timestamp = System.currentTimeMillis();
        Date expireTime = new Date(timestamp + CookieUtils.COOKIE_EXPIRED);
        String sign = CookieUtils.buildSign(ticket, String.valueOf(timestamp), username);
        //将票据写入到cookie中，设置过期时间、域
        CookieUtils.addCookie(response, getTicketKey(), ticket, expireTime, false, cookieDomainName);
        CookieUtils.addCookie(response, getSignKey(), sign, expireTime, false, cookieDomainName);
        CookieUtils.addCookie(response, getTimestampKey(), String.valueOf(timestamp), expireTime, false, cookieDomainName);
        CookieUtils.addCookie(response, getUsernameKey(), username, expireTime, false, cookieDomainName);
    }

    private boolean checkTicket(ServletRequest request) {
        String ticket = request.getParameter(CasConstants.ticket);
        return StringUtils.isNotEmpty(ticket);
    }

    /**
     * Hook for extra cookies, called after addCookies with the same domain. It does nothing by
     * default.
     */
    protected void addCookiesEx(HttpServletRequest request, HttpServletResponse response, String cookieDomainName, T user) {
    }

    protected abstract T queryUser(String cookieTicket, FunctionRequest functionRequest);

    protected abstract String getTicketKey();

    protected abstract String getSignKey();

    protected abstract String getTimestampKey();

    protected abstract String getUsernameKey();

    protected abstract String getUserName(T t);

    protected abstract AccountChecker getChecker();

    protected abstract String getPrefix();
}
