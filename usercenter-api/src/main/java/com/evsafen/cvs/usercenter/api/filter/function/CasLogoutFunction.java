/*
 * Reads the ticket cookie named by getKey and, when it is non-empty, clears that ticket and then
 * its related cookies. Subclasses supply the cookie name and both clearing steps. apply returns
 * true whether or not a ticket was found, so logout never blocks the request.
 */
package com.evsafen.cvs.usercenter.api.filter.function;

import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;

import java.util.function.Function;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public abstract class CasLogoutFunction<T> implements Function<FunctionRequest, Boolean> {
    @Override
    public Boolean apply(FunctionRequest functionRequest) {
        ServletRequest request = functionRequest.getServletRequest();
        ServletResponse response = functionRequest.getServletResponse();
        String ticketKey = getKey();
        String ticket = CookieUtils.getSameDomainCookie((HttpServletRequest) request, ticketKey);
        // An absent or empty ticket cookie skips both clearing steps, so nothing is written to the
        // response.
        if (StringUtils.isNotEmpty(ticket)) {
            logout(ticket, (HttpServletRequest) request, (HttpServletResponse) response, functionRequest);
        }
        return true;
    }

    protected void logout(String ticket, HttpServletRequest request, HttpServletResponse response, FunctionRequest functionRequest) {
        // The stored ticket is cleared before the cookies are removed. clearCookie gets the domain
        // exactly as it was given to FunctionRequest.of, so it may be null.
        clearTicket(ticket, functionRequest);
        clearCookie(request, response, functionRequest.getDomain());
    }

    protected abstract void clearTicket(String ticket, FunctionRequest functionRequest);

    public abstract void clearCookie(HttpServletRequest request, HttpServletResponse response, String domain);

    protected abstract String getKey();

}
