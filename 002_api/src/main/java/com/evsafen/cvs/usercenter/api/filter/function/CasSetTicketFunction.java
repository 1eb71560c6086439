package com.evsafen.cvs.usercenter.api.filter.function;

import com.evsafen.cvs.usercenter.api.filter.CookieUtils;

import java.util.Date;
import java.util.function.Function;
import java.util.function.Predicate;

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
        if (!checkTicket(request) || !checkSign(request)) {
            return false;
        }
        String cookieTicket = CookieUtils.getSameDomainCookie((HttpServletRequest) request, "ticket");
        if (StringUtils.isNotEmpty(cookieTicket) && getChecker().test((HttpServletRequest) request)) {
            T user = queryUser(cookieTicket, functionRequest);
            if (user != null) {
                return true;
            }
        }
        T user = queryUser(request.getParameter("ticket"), functionRequest);
        if (user == null) {
            return false;
        }
        String cookieDomainName = StringUtils.isNotEmpty(functionRequest.getDomain()) ? functionRequest.getDomain()
                : request.getServerName();
        addCookies(request.getParameter("ticket"), cookieDomainName, (HttpServletResponse) response, getUserName(user));
        addCookiesEx((HttpServletRequest) request, (HttpServletResponse) response, cookieDomainName, user);
        return true;
    }

    private boolean checkSign(ServletRequest request) {
        String sign = request.getParameter("sign");
        return !StringUtils.isEmpty(sign) && StringUtils.equals(sign,
                CookieUtils.buildSign(request.getParameter("ticket"), request.getParameter("ticket")));
    }

    public void addCookies(String ticket, String cookieDomainName, HttpServletResponse response, String username) {
        long timestamp = System.currentTimeMillis();
        Date expireTime = new Date(timestamp + CookieUtils.COOKIE_EXPIRED);
        String sign = CookieUtils.buildSign(ticket, String.valueOf(timestamp), username);
        CookieUtils.addCookie(response, getTicketKey(), ticket, expireTime, false, cookieDomainName);
        CookieUtils.addCookie(response, getSignKey(), sign, expireTime, false, cookieDomainName);
        CookieUtils.addCookie(response, getTimestampKey(), String.valueOf(timestamp), expireTime, false, cookieDomainName);
        CookieUtils.addCookie(response, getUsernameKey(), username, expireTime, false, cookieDomainName);
    }

    protected void addCookiesEx(HttpServletRequest request, HttpServletResponse response, String cookieDomainName, T user) {
    }

    private boolean checkTicket(ServletRequest request) {
        String ticket = request.getParameter("ticket");
        return StringUtils.isNotEmpty(ticket);
    }

    protected abstract T queryUser(String ticket, FunctionRequest functionRequest);

    protected abstract String getTicketKey();

    protected abstract String getSignKey();

    protected abstract String getTimestampKey();

    protected abstract String getUsernameKey();

    protected abstract String getUserName(T user);

    protected abstract Predicate<HttpServletRequest> getChecker();

}
