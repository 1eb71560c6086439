/*
 * Plugs operator-specific lookups into the generic CasLoginFilter base. It checks for the operator
 * ticket cookie and delegates account-cookie checks to OperatorAccountChecker. It resolves an
 * OperatorInfo either from the app token header or from the ticket through UserClient. Users and
 * login info are stored on OperatorContext and released through it. The two anonymous function
 * objects make the same UserClient calls for setting a ticket and for logging out, and each builds
 * its HTTP package with the outer filter's buildHttpPackage().
 */
package com.evsafen.cvs.usercenter.api.filter;

import com.evsafen.cvs.usercenter.api.client.UserClient;
import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.filter.checker.OperatorAccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.function.FunctionRequest;
import com.evsafen.cvs.usercenter.api.filter.function.operator.OperatorCasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.operator.OperatorCasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;

public class OperatorCasLoginFilter extends CasLoginFilter<OperatorInfo> {

    /**
     * One shared instance for the filter's lifetime: it resolves the user for a ticket through the
     * same UserClient call the cookie path of queryUser uses, and it ignores the FunctionRequest
     * argument.
     */
    private OperatorCasSetTicketFunction operatorCasSetTicketFunction = new OperatorCasSetTicketFunction() {
        @Override
        protected OperatorInfo queryUser(String ticket, FunctionRequest request) {
            return UserClient.queryOperatorByTicket(ticket, OperatorCasLoginFilter.this.buildHttpPackage());
        }
    };
    /**
     * Logs the ticket out through UserClient with the outer filter's HTTP package; like the
     * set-ticket function, it ignores the FunctionRequest argument.
     */
    private OperatorCasLogoutFunction operatorCasLogoutFunction = new OperatorCasLogoutFunction() {
        @Override
        protected void clearTicket(String ticket, FunctionRequest request) {
            UserClient.logoutOperator(ticket, OperatorCasLoginFilter.this.buildHttpPackage());
        }
    };

    /**
     * True only for a non-empty same-domain OPERATOR_TICKET cookie, so a missing cookie and an
     * empty value both count as no ticket.
     */
    @Override
    protected boolean hasTicket(ServletRequest request) {
        return StringUtils.isNotEmpty(
                CookieUtils.getSameDomainCookie((HttpServletRequest) request, CasConstants.OPERATOR_TICKET));
    }

    @Override
    public boolean checkCookie(ServletRequest request) {
        return OperatorAccountChecker.INSTANCE.test((HttpServletRequest) request);
    }

    /**
     * The token header wins over the ticket cookie: with both present, the lookup goes by app
     * token and the ticket is read but unused. With neither present, the result is null and no
     * remote call is made.
     */
    @Override
    protected OperatorInfo queryUser(HttpServletRequest request) {
        String ticket = CookieUtils.getSameDomainCookie(request, CasConstants.OPERATOR_TICKET);
        String token = request.getHeader(Constants.HEADER_TOKEN);
        if (StringUtils.isNotEmpty(token)) {
            return UserClient.queryOperatorInfoByApp(request, getApp());
        } else if (StringUtils.isNotEmpty(ticket)) {
            return UserClient.queryOperatorByTicket(ticket, buildHttpPackage());
        }
        return null;
    }

    @Override
    protected void saveUser(OperatorInfo user) {
        OperatorContext.setOperatorInfo(user);
    }

    @Override
    protected void releaseUser() {
        OperatorContext.release();
    }

    /**
     * Returns the same field instance on every call, so any state in the function object is shared
     * by all requests through this filter.
     */
    @Override
    protected CasSetTicketFunction<OperatorInfo> getSetTicketFunction() {
        return operatorCasSetTicketFunction;
    }

    @Override
    protected CasLogoutFunction<OperatorInfo> getLogoutFunction() {
        return operatorCasLogoutFunction;
    }

    @Override
    protected void setLoginInfo(LoginInfo loginInfo) {
        OperatorContext.setLoginInfo(loginInfo);
    }


}
