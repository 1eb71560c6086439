/*
 * Third-party account variant of CasLoginFilter. It looks for the THIRD_PARTY_TICKET cookie and
 * delegates cookie checks to ThirdPartyAccountChecker. Accounts are resolved through UserClient by
 * token header or by ticket and kept on ThirdPartyAccountContext. postProcess adds an activation
 * gate: when needActive is "1" and the stored account is UNACTIVE, it answers with 406 or
 * redirects to activeUrl instead of deferring to the base class.
 */
package com.evsafen.cvs.usercenter.api.filter;

import com.evsafen.cvs.usercenter.api.client.UserClient;
import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.filter.checker.ThirdPartyAccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.function.FunctionRequest;
import com.evsafen.cvs.usercenter.api.filter.function.third.ThirdPartyAccountCasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.third.ThirdPartyAccountCasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.AccountStatusName;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccountContext;
import com.evsafen.cvs.usercenter.api.util.UrlUtil;

import java.io.IOException;

import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpStatus;

public class ThirdPartyAccountLoginFilter extends CasLoginFilter<ThirdPartyAccount> {
    /**
     * Only the exact string "1" turns the activation check on; any other value, including null,
     * leaves it off.
     */
    private String needActive;
    private String activeUrl;
    /**
     * Resolves the account for a ticket with the outer filter's HTTP package; the FunctionRequest
     * argument is ignored.
     */
    private ThirdPartyAccountCasSetTicketFunction thirdPartyAccountCasSetTicketFunction = new ThirdPartyAccountCasSetTicketFunction() {
        @Override
        protected ThirdPartyAccount queryUser(String ticket, FunctionRequest request) {
            return UserClient.queryThirdPartyAccount(ticket, ThirdPartyAccountLoginFilter.this.buildHttpPackage());
        }
    };
    /**
     * Logs the third-party ticket out through UserClient; the FunctionRequest argument is ignored.
     */
    private ThirdPartyAccountCasLogoutFunction thirdPartyAccountCasLogoutFunction = new ThirdPartyAccountCasLogoutFunction() {
        @Override
        protected void clearTicket(String ticket, FunctionRequest request) {
            UserClient.logoutThirdPartyAccount(ticket, ThirdPartyAccountLoginFilter.this.buildHttpPackage());
        }
    };

    /**
     * defaultString keeps the current field value only when a parameter is absent, so setter
     * values survive a missing parameter, while an empty parameter replaces them with "". Both
     * fields are read before super.init runs.
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        needActive = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.needActive), needActive);
        activeUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.activeUrl), activeUrl);
        super.init(filterConfig);
    }

    @Override
    protected boolean hasTicket(ServletRequest request) {

        return StringUtils.isNotEmpty(
                CookieUtils.getSameDomainCookie((HttpServletRequest) request, CasConstants.THIRD_PARTY_TICKET));
    }

    @Override
    public boolean checkCookie(ServletRequest request) {
        return ThirdPartyAccountChecker.INSTANCE.test((HttpServletRequest) request);
    }

    /**
     * A token header wins and queries by app. With no token, an empty or missing ticket returns
     * null without a remote call. Otherwise the account is queried by ticket.
     */
    @Override
    protected ThirdPartyAccount queryUser(HttpServletRequest httpServletRequest) {
        // 根据ticket查
        String thirdPartyTicket = CookieUtils.getSameDomainCookie(httpServletRequest, CasConstants.THIRD_PARTY_TICKET);

        String token = httpServletRequest.getHeader(Constants.HEADER_TOKEN);
        if (StringUtils.isNotEmpty(token)) {
            return UserClient.queryThirdPartyAccountByApp(httpServletRequest, getApp());
        } else if (StringUtils.isEmpty(thirdPartyTicket)) {
            return null;
        }
        return UserClient.queryThirdPartyAccount(thirdPartyTicket, buildHttpPackage());
    }

    /**
     * Reads the account from ThirdPartyAccountContext, so it depends on saveUser having stored it
     * for this request. The status check only runs when needActive is "1", because &&
     * short-circuits.
     */
    @Override
    protected boolean postProcess(ServletRequest request, ServletResponse response) throws IOException {

        ThirdPartyAccount thirdPartyAccount = ThirdPartyAccountContext.getThirdPartyAccount();
        if (StringUtils.equals(this.needActive, "1")
                && StringUtils.equals(thirdPartyAccount.getStatus(), AccountStatusName.UNACTIVE)) {
            // 处理未激活的情况
            if (StringUtils.isEmpty(this.activeUrl)) {
                ((HttpServletResponse) response)
                        .sendError(HttpStatus.NOT_ACCEPTABLE.value(), "用户未激活");
            } else {
                ((HttpServletResponse) response)
                        .sendRedirect(activeUrl + getConnectSign(activeUrl) + CasConstants.redirectUrl + "="
                                + UrlUtil.encodeURL((HttpServletRequest) request));
            }
            // Returns true once this method has written the response; every other case returns
            // whatever the base postProcess returns.
            return true;
        } else {
            return super.postProcess(request, response);
        }
    }

    /**
     * Chooses "&" if the URL already contains "?", otherwise "?", so the appended parameter does
     * not start a second query string.
     */
    private String getConnectSign(String activeUrl) {
        if (StringUtils.contains(activeUrl, "?")) {
            return "&";
        } else {
            return "?";
        }
    }

    @Override
    protected void saveUser(ThirdPartyAccount user) {
        ThirdPartyAccountContext.setThirdPartyAccount(user);
    }

    @Override
    protected void releaseUser() {
        ThirdPartyAccountContext.release();
    }

    @Override
    protected CasSetTicketFunction<ThirdPartyAccount> getSetTicketFunction() {
        return this.thirdPartyAccountCasSetTicketFunction;
    }

    @Override
    protected CasLogoutFunction<ThirdPartyAccount> getLogoutFunction() {
        return this.thirdPartyAccountCasLogoutFunction;
    }

    @Override
    protected void setLoginInfo(LoginInfo loginInfo) {
        ThirdPartyAccountContext.setLoginInfo(loginInfo);
    }

    public String getNeedActive() {
        return needActive;
    }

    public void setNeedActive(String needActive) {
        this.needActive = needActive;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }
}
