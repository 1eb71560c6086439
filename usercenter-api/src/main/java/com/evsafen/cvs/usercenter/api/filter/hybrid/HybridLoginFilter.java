/*
 * Authenticates each web request as an operator account or a third-party account, from a header
 * token for app calls or from same-domain ticket cookies for browser calls. doFilter first rejects
 * requests with a ticket cookie that AccountChecker refuses. It then sends the set-ticket and
 * logout URIs to the handlers built in init; for other URIs it looks up the user, saves it in
 * AccountContext and lets postProcess stop unactivated third-party accounts before the chain runs.
 * Each normal return from doFilter calls releaseUser. init must run before doFilter, because the
 * handler map is empty until then.
 */
package com.evsafen.cvs.usercenter.api.filter.hybrid;

import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.rpc.RpcException;
import com.google.common.collect.Maps;
import com.evsafen.common.metrics.Metrics;
import com.evsafen.cvs.usercenter.api.client.UserClient;
import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.filter.checker.AccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.function.FunctionRequest;
import com.evsafen.cvs.usercenter.api.filter.function.operator.OperatorCasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.operator.OperatorCasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.function.third.ThirdPartyAccountCasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.third.ThirdPartyAccountCasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.model.vo.AccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.AccountStatusName;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.util.FilterUtil;
import com.evsafen.cvs.usercenter.api.util.UrlUtil;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.function.Consumer;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;

/**
 * 混合登录验证器
 */
public class HybridLoginFilter extends CasLoginFilter {
    private static final Logger LOGGER = LoggerFactory.getLogger(CasLoginFilter.class);
    /**
     * Only the exact value "1" turns on the activation check in postProcess4ThirdParty; null or
     * any other value turns it off.
     */
    private String needActive;
    /**
     * Where unactivated third-party accounts are redirected; when empty they get a 406 error
     * instead.
     */
    private String activeUrl;
    /**
     * Keyed by the configured set-ticket and logout paths and matched against getRequestURI()
     * exactly, so a key must match the full request URI. Filled once in initHandlers and only read
     * afterwards.
     */
    private Map<String, Consumer<FunctionRequest>> URL_HANDLERS = Maps.newHashMap();
    /**
     * Each of these four functions sends its ticket lookup or logout through UserClient, using the
     * HTTP package built by this filter.
     */
    private ThirdPartyAccountCasSetTicketFunction thirdPartyAccountCasSetTicketFunction = new ThirdPartyAccountCasSetTicketFunction() {
        @Override
        protected ThirdPartyAccount queryUser(String ticket, FunctionRequest functionRequest) {
            return UserClient.queryThirdPartyAccount(ticket, HybridLoginFilter.this.buildHttpPackage());
        }
    };
    private ThirdPartyAccountCasLogoutFunction thirdPartyAccountCasLogoutFunction = new ThirdPartyAccountCasLogoutFunction() {
        @Override
        protected void clearTicket(String ticket, FunctionRequest functionRequest) {
            UserClient.logoutThirdPartyAccount(ticket, HybridLoginFilter.this.buildHttpPackage());
        }
    };
    private OperatorCasSetTicketFunction operatorCasSetTicketFunction = new OperatorCasSetTicketFunction() {
        @Override
        protected OperatorInfo queryUser(String ticket, FunctionRequest request) {
            return UserClient.queryOperatorByTicket(ticket, HybridLoginFilter.this.buildHttpPackage());
        }
    };
    private OperatorCasLogoutFunction operatorCasLogoutFunction = new OperatorCasLogoutFunction() {
        @Override
        protected void clearTicket(String ticket, FunctionRequest request) {
            UserClient.logoutOperator(ticket, HybridLoginFilter.this.buildHttpPackage());
        }
    };

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        // An init parameter overrides the field, and a missing one keeps the current value. For
        // example, with no needActive parameter and setNeedActive("1") called earlier, the field
        // stays "1".
        this.needActive = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.needActive), this.needActive);
        this.activeUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.activeUrl), this.activeUrl);

        // initHandlers runs last because its map keys come from getSetTicketUrl() and
        // getLogoutUrl(), read after the base class has taken the same config.
        super.init(filterConfig);
        initHandlers();
    }

    private void initHandlers() {
        URL_HANDLERS.put(getSetTicketUrl(), functionRequest -> {
            HttpServletResponse response = (HttpServletResponse) functionRequest.getServletResponse();
            HttpServletRequest request = (HttpServletRequest) functionRequest.getServletRequest();
            boolean setTicketResult = setTicket(functionRequest);
            if (!setTicketResult) {
                LOGGER.error("登录失败!!!!");
                // Clears any ticket that one of the two set-ticket functions may have written
                // before the other failed.
                logoutUser(functionRequest);
                try {
                    response.sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
            } else {
                if (getSetTicketCallBack() != null) {
                    getSetTicketCallBack().accept(request, response);
                }
                try {
                    String redirectUrl = request.getParameter(CasConstants.redirectUrl);
                    if (isLocalRedirect(request, redirectUrl)) {
                        response.sendRedirect(redirectUrl);
                    } else {
                        response.sendRedirect(request.getContextPath() + "/");
                    }
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
            }
        });


        // Logout endpoint. It clears both ticket kinds, runs the optional callback, then sends the
        // browser back to SSO login carrying redirectUrl and a set-ticket URL. Without an SSO
        // login URL it ends with a 401 carrying a success message.
        URL_HANDLERS.put(getLogoutUrl(), functionRequest -> {
            HttpServletResponse response = (HttpServletResponse) functionRequest.getServletResponse();
            HttpServletRequest request = (HttpServletRequest) functionRequest.getServletRequest();

            boolean logoutResult = logoutUser(functionRequest);
            if (!logoutResult) {
                LOGGER.error("退出失败!!!!");
                try {
                    response.sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
            } else {
                if (getLogoutCallBack() != null) {
                    getLogoutCallBack().accept(request, response);
                }
                try {
                    if (StringUtils.isEmpty(getSsoLoginUrl())) {
                        try {
                            response.sendError(HttpStatus.UNAUTHORIZED.value(), "退出成功");
                        } catch (IOException e) {
                            LOGGER.error("", e);
                        }
                    } else {
                        // A caller-supplied setTicketUrl takes precedence when it is local, and is
                        // encoded. Otherwise it is built from the configured set-ticket path
                        // against this request's base URL.
                        String urlSetTicketUrl = request.getParameter(CasConstants.setTicketUrl);
                        if (isLocalRedirect(request, urlSetTicketUrl)) {
                            urlSetTicketUrl = URL.encode(urlSetTicketUrl);
                        } else {
                            urlSetTicketUrl = UrlUtil.encodeBaseURL(request, getSetTicketUrl());
                        }
                        // Without a configured set-ticket path only redirectUrl is passed to SSO,
                        // matching the same choice in needLogin.
                        if (StringUtils.isEmpty(getSetTicketUrl())) {
                            response.sendRedirect(getSsoLoginUrl() + "?"
                                    + CasConstants.redirectUrl + "="
                                    + URL.encode(request.getParameter(CasConstants.redirectUrl)));
                        } else {
                            response.sendRedirect(getSsoLoginUrl() + "?"
                                    + CasConstants.redirectUrl + "="
                                    + URL.encode(request.getParameter(CasConstants.redirectUrl))
                                    + "&" + CasConstants.setTicketUrl + "=" + urlSetTicketUrl);
                        }
                    }
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
                // Released after the response has been written; doFilter releases again after every handler.
                releaseUser();
            }
        });
    }


    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        Object user = null;
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        // Login info is stored before any check, so the logout functions and handlers below can
        // see it in AccountContext.
        setLoginInfo(FilterUtil.queryLoginInfo(httpServletRequest));
        // Login is forced when either check fails. Each check passes when its ticket cookie is
        // absent, so a request with no cookies at all gets through here and is judged later by the
        // user lookup.
        if (!checkTicket4Operator(request, response) || !checkTicket4ThirdParty(request, response)) {
            LOGGER.error("内部员工和第三方cookie校验出错,跳转到登陆页面!!!!");
            needLogin(httpServletRequest, (HttpServletResponse) response);
            return;
        }
        String requestURI = httpServletRequest.getRequestURI();
        // Set-ticket and logout URIs are handled here without a user lookup and without running
        // the chain.
        if (URL_HANDLERS.containsKey(requestURI)) {
            URL_HANDLERS.get(requestURI).accept(FunctionRequest.of(request, response, getCookieDomain()));
            releaseUser();
            return;
        } else {

            try {
                // Token lookup comes before cookie lookup (see queryUser). An RpcException ends
                // the request with an RPC error response. Any other exception is counted and
                // leaves user null, so excluded URIs still pass and the rest are sent to login.
                user = queryUser(httpServletRequest);
                saveUser(user);
            } catch (RpcException rpcException) {
                LOGGER.error(
                        "rpc出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", rpcException);
                //调用出错埋点
                Metrics.counter("UsercenterIOError").reset(true).get().inc();
                FilterUtil.flushRpcError((HttpServletResponse) response);
                releaseUser();
                return;
            } catch (Exception e) {
                LOGGER.error(
                        "调用用户中心查询用户出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
                //调用出错埋点
                Metrics.counter("UsercenterError").reset(true).get().inc();
                releaseUser();
            }

        }

        // Excluded URIs reach the chain even with no user. Because the lookup already ran, a found
        // user is still in AccountContext for downstream code.
        if (FilterUtil.isExcludedUri(requestURI, getExcludeUrls())) {
            try {
                chain.doFilter(request, response);
            } finally {
                releaseUser();
            }
            return;
        }
        // No user from either source: both ticket kinds are cleared so stale cookies do not loop,
        // then the client is sent to login.
        if (user == null) {
            logoutUser(request, response);
            needLogin(httpServletRequest, (HttpServletResponse) response);
            return;
        }

        // true means postProcess already wrote the response, so the chain is skipped.
        if (postProcess(request, response)) {
            releaseUser();
            return;
        }
        try {
            chain.doFilter(request, response);
        } finally {
            releaseUser();
        }
    }

    /**
     * Fails only when an operator ticket cookie exists and AccountChecker rejects it. In that case
     * the operator ticket is cleared before returning false.
     */
    private boolean checkTicket4Operator(ServletRequest request,
                                         ServletResponse response) {
        if (hasTicket(request, CasConstants.OPERATOR)
                && !checkCookie(request, CasConstants.OPERATOR)) {
            LOGGER.error("内部用户cookie校验出错!!!!");
            getLogoutFunction4Operator().apply(FunctionRequest.of(request, response, getCookieDomain()));
            return false;
        }
        return true;
    }

    /**
     * Same rule as checkTicket4Operator, for the third-party ticket cookie.
     */
    private boolean checkTicket4ThirdParty(ServletRequest request,
                                           ServletResponse response) {
        if (hasTicket(request, CasConstants.THIRD_PARTY)
                && !checkCookie(request, CasConstants.THIRD_PARTY)) {
            LOGGER.error("内部用户cookie校验出错!!!!");
            getLogoutFunction4ThirdParty().apply(FunctionRequest.of(request, response, getCookieDomain()));
            return false;
        }
        return true;
    }

    @Override
    protected boolean hasTicket(ServletRequest request, String prefix) {
        // The cookie name is the prefix followed by CasConstants.TICKET, so the OPERATOR and
        // THIRD_PARTY prefixes give two separate cookies.
        return StringUtils.isNotEmpty(CookieUtils.getSameDomainCookie((HttpServletRequest) request, prefix + CasConstants.TICKET));
    }

    @Override
    public boolean checkCookie(ServletRequest request, String prefix) {
        return AccountChecker.INSTANCE.test((HttpServletRequest) request, prefix);
    }

    /**
     * Three outcomes: 401 when no SSO login URL is set; redirect with only redirectUrl (the
     * encoded current request URL) when no set-ticket path is set; otherwise also pass the
     * set-ticket path made absolute against this request's base URL.
     */
    private void needLogin(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (StringUtils.isEmpty(getSsoLoginUrl())) {
            response.sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
        } else {
            if (StringUtils.isEmpty(getSetTicketUrl())) {
                response.sendRedirect(getSsoLoginUrl() + "?" + CasConstants.redirectUrl
                        + "=" + UrlUtil.encodeURL(request));
            } else {
                response.sendRedirect(getSsoLoginUrl() + "?" + CasConstants.redirectUrl
                        + "=" + UrlUtil.encodeURL(request) + "&" + CasConstants.setTicketUrl
                        + "=" + UrlUtil.encodeBaseURL(request, getSetTicketUrl()));
            }
        }
        // Releases the account here so every caller that returns right after needLogin leaves
        // AccountContext empty.
        releaseUser();
    }

    /**
     * Clears the third-party ticket, then the operator ticket, and returns true whatever the
     * functions report.
     */
    private boolean logoutUser(ServletRequest request, ServletResponse response) {
        getLogoutFunction4ThirdParty().apply(FunctionRequest.of(request, response, getCookieDomain()));
        getLogoutFunction4Operator().apply(FunctionRequest.of(request, response, getCookieDomain()));
        return true;
    }

    private boolean logoutUser(FunctionRequest functionRequest) {
        getLogoutFunction4ThirdParty().apply(functionRequest);
        getLogoutFunction4Operator().apply(functionRequest);
        return true;
    }


    @Override
    protected boolean postProcess(ServletRequest request, ServletResponse response) throws IOException {
        // The operator check comes first, so an account that reports as both kinds gets only the
        // operator path. An account of neither kind passes.
        if (AccountContext.isOperator()) {
            return postProcess4Operator(request, response);
        }
        if (AccountContext.isThirdParty()) {
            return postProcess4ThirdParty(request, response);
        }
        return false;
    }

    /**
     * Operators have no extra requirement, so the request always continues.
     */
    private boolean postProcess4Operator(ServletRequest request,
                                         ServletResponse response) throws IOException {
        return false;
    }

    /**
     * Both results are taken before combining, so both functions always run and both tickets can
     * be set. Writing the calls inside || would skip the third-party function once the operator
     * one succeeded.
     */
    private boolean setTicket(FunctionRequest functionRequest) {
        boolean operator = getSetTicketFunction4Operator().apply(functionRequest);
        boolean thirdParty = getSetTicketFunction4ThirdParty().apply(functionRequest);
        return operator || thirdParty;
    }

    private boolean postProcess4ThirdParty(ServletRequest request,
                                           ServletResponse response) throws IOException {

        // The cast relies on postProcess calling this only when AccountContext.isThirdParty() is
        // true.
        ThirdPartyAccount thirdPartyAccount = (ThirdPartyAccount) AccountContext.getAccount();
        if (StringUtils.equals(this.needActive, "1")
                && StringUtils.equals(thirdPartyAccount.getStatus(),
                AccountStatusName.UNACTIVE)) {
            if (StringUtils.isEmpty(this.activeUrl)) {
                ((HttpServletResponse) response).sendError(
                        HttpStatus.NOT_ACCEPTABLE.value(), "用户未激活");
            } else {
                ((HttpServletResponse) response)
                        .sendRedirect(this.activeUrl
                                + getConnectSign(this.activeUrl)
                                + CasConstants.redirectUrl + "="
                                + UrlUtil.encodeURL((HttpServletRequest) request));
            }

            // true tells doFilter that the error or redirect is already written.
            return true;
        }

        return false;
    }

    private boolean isLocalRedirect(HttpServletRequest request, String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            return false;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // With no parsed host, a scheme such as "javascript:" or an authority that is not a valid
        // host makes the URL non-local. Only plain paths remain.
        if (host == null) {
            return scheme == null && uri.getRawAuthority() == null;
        }
        // A scheme-relative URL such as "//app.local/x" has a null scheme, passes this test and is
        // then judged by its host.
        if (scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // The request's own server name always counts as local, even when no cookie domain is
        // configured.
        if (host.equalsIgnoreCase(request.getServerName())) {
            return true;
        }
        String domain = StringUtils.removeStart(getCookieDomain(), ".");
        return StringUtils.isNotEmpty(domain)
                && (host.equalsIgnoreCase(domain) || StringUtils.endsWithIgnoreCase(host, "." + domain));
    }

    private String getConnectSign(String activeUrl) {
        if (StringUtils.contains(activeUrl, "?")) {
            return "&";
        } else {
            return "?";
        }
    }


    /**
     * App lookup runs only when the token header is present. The operator lookup comes first, and
     * the third-party lookup runs only if it returns null.
     */
    @Override
    protected Object queryUser4Phone(HttpServletRequest request) {
        String token = request.getHeader(Constants.HEADER_TOKEN);
        Object user = null;
        if (StringUtils.isNotEmpty(token)) {
            user = UserClient.queryOperatorInfoByApp4Hybrid(request, getApp());
            if (user == null) {
                user = UserClient.queryThirdPartyAccountByApp(request,
                        getApp());
            }
        }

        return user;
    }

    /**
     * The operator ticket cookie is tried first. The third-party ticket cookie is used only when
     * there is no operator cookie or its lookup returned null.
     */
    @Override
    protected Object queryUser4PC(HttpServletRequest request) {
        Object user = null;
        String operatorTicket = CookieUtils.getSameDomainCookie(request, CasConstants.OPERATOR_TICKET);
        if (StringUtils.isNotEmpty(operatorTicket)) {
            user = UserClient.queryOperatorByTicket(operatorTicket, buildHttpPackage());
        }
        if (user != null) {
            return user;
        }
        String thirdPartyTicket = CookieUtils.getSameDomainCookie(request, CasConstants.THIRD_PARTY_TICKET);
        if (StringUtils.isNotEmpty(thirdPartyTicket)) {
            return UserClient.queryThirdPartyAccount(thirdPartyTicket, buildHttpPackage());
        }
        return null;
    }

    /**
     * A request carrying both a token header and ticket cookies is resolved by the token when that
     * lookup finds a user.
     */
    private Object queryUser(HttpServletRequest request) {
        Object user = queryUser4Phone(request);
        if (user != null) {
            return user;
        }
        return queryUser4PC(request);
    }

    @Override
    protected void saveUser(Object user) {
        AccountContext.setAccount(user);
    }

    /**
     * Empties AccountContext. doFilter and needLogin call this on their exits so no account is
     * left for the next request.
     */
    @Override
    protected void releaseUser() {
        AccountContext.release();
    }


    /**
     * The base class reaches the ticket and logout functions only through these four getters,
     * which return the UserClient-backed instances above.
     */
    @Override
    protected CasSetTicketFunction<OperatorInfo> getSetTicketFunction4Operator() {
        return operatorCasSetTicketFunction;
    }

    @Override
    protected CasLogoutFunction<OperatorInfo> getLogoutFunction4Operator() {
        return operatorCasLogoutFunction;
    }

    @Override
    protected CasSetTicketFunction<ThirdPartyAccount> getSetTicketFunction4ThirdParty() {
        return thirdPartyAccountCasSetTicketFunction;
    }

    @Override
    protected CasLogoutFunction<ThirdPartyAccount> getLogoutFunction4ThirdParty() {
        return thirdPartyAccountCasLogoutFunction;
    }

    @Override
    protected void setLoginInfo(LoginInfo loginInfo) {
        AccountContext.setLoginInfo(loginInfo);
    }

    @Override
    public String getNeedActive() {
        return this.needActive;
    }

    @Override
    public void setNeedActive(String needActive) {
        this.needActive = needActive;
    }

    @Override
    public String getActiveUrl() {
        return this.activeUrl;
    }

    @Override
    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }
}
