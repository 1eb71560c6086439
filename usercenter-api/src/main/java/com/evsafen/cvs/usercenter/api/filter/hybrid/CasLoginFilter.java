/*
 * Authenticates every request for a servlet application against a remote user center, for two
 * kinds of account: operators and third-party accounts. doFilter first records login info and
 * checks any ticket cookies. It then hands the configured setTicket and logout URIs to handlers
 * built in init, and otherwise looks the user up by app token header and then by ticket cookies. A
 * found user is stored in AccountContext, excluded URIs pass through even without one, and a
 * missing user leads to logout plus the SSO login redirect. Each exit from doFilter calls
 * releaseUser on the way out, so subclasses that override saveUser or releaseUser must keep them
 * paired.
 */
package com.evsafen.cvs.usercenter.api.filter.hybrid;

import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.rpc.RpcException;
import com.google.common.collect.Maps;
import com.evsafen.common.metrics.Metrics;
import com.evsafen.cvs.usercenter.api.client.HttpPackage;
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
import com.evsafen.fd.wclient.http.HttpClient;
import com.evsafen.lang.util.TextUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.servlet.Filter;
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
 * 统一登录验证filter
 */
public abstract class CasLoginFilter<T> implements Filter {
    private static final Logger LOGGER = LoggerFactory.getLogger(CasLoginFilter.class);
    /**
     * 不需要验证的排除项
     */
    private List<String> excludeUrls;
    /**
     * 默认登录页面
     */
    private String ssoLoginUrl;
    /**
     * 登录后，接收票据URL
     */
    private String setTicketUrl;
    /**
     * 登出URL
     */
    private String logoutUrl;
    /**
     * 应用名
     */
    private String app = "all-staff";
    /**
     * cookie domain
     */
    private String cookieDomain;
    /**
     * 是否需要账号都要激活，1：需要，非1：不需要
     */
    private String needActive;
    /**
     * 未激活账号跳转url
     */
    private String activeUrl;

    /**
     * Along with httpKey and httpClient, this is set only through its setter, never from init
     * parameters, and is copied into every HttpPackage that buildHttpPackage creates.
     */
    private String httpSysCode;

    private String httpKey;

    private HttpClient httpClient;

    private BiConsumer<HttpServletRequest, HttpServletResponse> setTicketCallBack;

    private BiConsumer<HttpServletRequest, HttpServletResponse> logoutCallBack;

    /**
     * The url placed in each HttpPackage for UserClient calls; it can come from the init parameter
     * or from setUrl.
     */
    private String url;

    /**
     * Maps an exact request URI to its handler; it is empty until init runs initHandlers, so
     * before that no URI is intercepted.
     */
    private Map<String, Consumer<FunctionRequest>> URL_HANDLERS = Maps.newHashMap();

    /**
     * Each of these four default functions forwards the remote call to UserClient with a fresh
     * HttpPackage, so setter changes to url, httpKey, httpSysCode or httpClient reach later calls.
     */
    private ThirdPartyAccountCasSetTicketFunction thirdPartyAccountCasSetTicketFunction = new ThirdPartyAccountCasSetTicketFunction() {
        @Override
        protected ThirdPartyAccount queryUser(String ticket,
                FunctionRequest functionRequest) {
            return UserClient.queryThirdPartyAccount(ticket, buildHttpPackage());
        }
    };

    private ThirdPartyAccountCasLogoutFunction thirdPartyAccountCasLogoutFunction = new ThirdPartyAccountCasLogoutFunction() {
        @Override
        protected void clearTicket(String ticket, FunctionRequest functionRequest) {
            UserClient.logoutThirdPartyAccount(ticket, buildHttpPackage());
        }
    };

    private OperatorCasSetTicketFunction operatorCasSetTicketFunction = new OperatorCasSetTicketFunction() {
        @Override
        protected OperatorInfo queryUser(String ticket, FunctionRequest request) {
            return UserClient.queryOperatorByTicket(ticket, buildHttpPackage());
        }
    };

    private OperatorCasLogoutFunction operatorCasLogoutFunction = new OperatorCasLogoutFunction() {
        @Override
        protected void clearTicket(String ticket, FunctionRequest request) {
            UserClient.logoutOperator(ticket, buildHttpPackage());
        }
    };

    /**
     * Must run before doFilter, since it fills URL_HANDLERS from the URLs read here.
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        initExcludeUrls(filterConfig);
        // defaultString keeps the current field value when the init parameter is absent, so a
        // value set through a setter before init survives unless the filter config overrides it.
        ssoLoginUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.ssoLoginUrl), ssoLoginUrl);
        setTicketUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.setTicketUrl), setTicketUrl);
        logoutUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.logoutUrl), logoutUrl);
        app = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.app), app);
        cookieDomain = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.cookieDomain), cookieDomain);
        url = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.url), url);
        needActive = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.needActive), needActive);
        activeUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.activeUrl), activeUrl);

        // Runs after the URLs are read, because setTicketUrl and logoutUrl become the map keys; if
        // both are equal, the logout handler replaces the setTicket handler.
        initHandlers();
    }

    /**
     * When "excludes" is blank or missing, excludeUrls keeps whatever setExcludeUrls stored,
     * possibly null.
     */
    private void initExcludeUrls(FilterConfig filterConfig) {
        String excludes = filterConfig.getInitParameter("excludes");
        if (StringUtils.isNotBlank(excludes)) {
            excludeUrls = TextUtils.commaSplitter.splitToList(excludes);
        }
    }

    /**
     * Keys are compared to getRequestURI, which includes the context path, so setTicketUrl and
     * logoutUrl must be configured as full request paths.
     */
    private void initHandlers() {
        URL_HANDLERS.put(setTicketUrl, functionRequest -> {
            final HttpServletResponse response = (HttpServletResponse) functionRequest.getServletResponse();
            final HttpServletRequest request = (HttpServletRequest) functionRequest.getServletRequest();
            // On failure any half-set cookies are cleared through logoutUser before the 401 is
            // sent.
            boolean setTicketResult = setTicket(functionRequest);

            if (!setTicketResult) {
                LOGGER.error("登录失败!!!!");
                logoutUser(functionRequest);
                try {
                    response.sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
            } else {
                if (setTicketCallBack != null) {
                    setTicketCallBack.accept(request, response);
                }
                try {
                    String redirectUrl = request.getParameter(CasConstants.redirectUrl);
                    // A missing redirectUrl passes the check and falls back to the context root,
                    // so "/shop" as context path redirects to "/shop/".
                    if (isSameHostRedirect(request, redirectUrl)) {
                        response.sendRedirect(StringUtils.defaultIfEmpty(redirectUrl, request.getContextPath() + "/"));
                    } else {
                        response.sendError(HttpStatus.BAD_REQUEST.value(), "redirectUrl不合法");
                    }
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
            }
        });
        // On logout, the callback runs first, then the response goes to the SSO login page, or
        // gets a 401 reading "退出成功" when no ssoLoginUrl is configured.
        URL_HANDLERS.put(logoutUrl, functionRequest -> {
            final HttpServletResponse response = (HttpServletResponse) functionRequest.getServletResponse();
            final HttpServletRequest request = (HttpServletRequest) functionRequest.getServletRequest();
            boolean logoutResult = logoutUser(functionRequest);
            if (!logoutResult) {
                LOGGER.error("退出失败!!!!");
                try {
                    response.sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
            } else {
                if (logoutCallBack != null) {
                    logoutCallBack.accept(request, response);
                }
                try {
                    // The nested try inside the outer IOException handler catches sendError
                    // failures here without reaching the outer catch.
                    if (StringUtils.isEmpty(ssoLoginUrl)) {
                        try {
                            response.sendError(HttpStatus.UNAUTHORIZED.value(), "退出成功");
                        } catch (IOException e) {
                            LOGGER.error("", e);
                        }
                    } else {
                        // A setTicketUrl supplied by the caller is used only when it points at
                        // this host; otherwise the configured setTicketUrl is made absolute via
                        // UrlUtil.encodeBaseURL.
                        String urlSetTicketUrl = request.getParameter(CasConstants.setTicketUrl);
                        if (StringUtils.isNotEmpty(urlSetTicketUrl) && isSameHostRedirect(request, urlSetTicketUrl)) {
                            urlSetTicketUrl = URL.encode(urlSetTicketUrl);
                        } else {
                            urlSetTicketUrl = UrlUtil.encodeBaseURL(request, setTicketUrl);
                        }

                        // The computed urlSetTicketUrl is appended only when a setTicketUrl is
                        // configured; otherwise the login page gets just the redirectUrl.
                        if (StringUtils.isEmpty(setTicketUrl)) {
                            response.sendRedirect(ssoLoginUrl + "?" + CasConstants.redirectUrl + "="
                                    + URL.encode(request.getParameter(CasConstants.redirectUrl)));
                        } else {

                            response.sendRedirect(ssoLoginUrl + "?" + CasConstants.redirectUrl + "="
                                    + URL.encode(request.getParameter(CasConstants.redirectUrl)) + "&" + CasConstants.setTicketUrl + "="
                                    + urlSetTicketUrl);
                        }
                    }
                } catch (IOException e) {
                    LOGGER.error("", e);
                }
                releaseUser();
            }
        });
    }

    /**
     * Order matters: login info is set before anything else, cookie checks run before the special
     * URIs, the user lookup runs before the exclusion test, and postProcess runs only with a known
     * user.
     */
    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        Object user = null;
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        // 将登录信息放入上下文
        setLoginInfo(FilterUtil.queryLoginInfo(httpServletRequest));
        // The || short-circuits, so when the operator check fails the third-party check is skipped
        // and only the operator logout function has run before needLogin.
        if (!checkTicket4Operator(request, response) || !checkTicket4ThirdParty(request, response)) {
            LOGGER.error("内部员工和第三方cookie校验出错,跳转到登陆页面!!!!");
            needLogin(httpServletRequest, (HttpServletResponse) response);
            return;
        }

        String requestURI = httpServletRequest.getRequestURI();
        // setTicket、登出等URL交给对应处理器
        if (URL_HANDLERS.containsKey(requestURI)) {
            // The handler writes the whole response, so the chain is never called for setTicket or
            // logout URIs.
            URL_HANDLERS.get(requestURI).accept(FunctionRequest.of(request, response, cookieDomain));
            releaseUser();
            return;
        }

        try {
            // The lookup runs even for excluded URIs, so an RpcException still stops an excluded
            // request with the RPC error response.
            user = queryUser(httpServletRequest);
            this.saveUser(user);
        } catch (RpcException e) {
            LOGGER.error("rpc出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
            Metrics.counter("UsercenterIOError").reset(true).get().inc();
            FilterUtil.flushRpcError((HttpServletResponse) response);
            releaseUser();
            return;
        } catch (Exception e) {
            // Other failures are only logged and counted; user stays null, so the request
            // continues as anonymous: excluded URIs proceed and all others go to login.
            LOGGER.error("调用用户中心查询用户出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
            Metrics.counter("UsercenterError").reset(true).get().inc();
            releaseUser();
        }

        // 在排除跳转列表中，直接跳过
        if (FilterUtil.isExcludedUri(requestURI, getExcludeUrls())) {
            // Excluded URIs reach the chain with or without a user, and the finally block releases
            // the context even if a later filter throws.
            try {
                chain.doFilter(request, response);
            } finally {
                releaseUser();
            }
            return;
        }
        // No user means any leftover ticket cookies are cleared before sending the browser to
        // login.
        if (user == null) {
            logoutUser(request, response);
            needLogin(httpServletRequest, (HttpServletResponse) response);
            return;
        }
        // 后置处理，包括内部员工、第三方账号的返回
        if (this.postProcess(request, response)) {
            // postProcess returning true means it has already written a redirect or error, so the
            // chain is skipped.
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
     * Built anew on each call from the current fields, so it reflects the latest setter values.
     */
    protected HttpPackage buildHttpPackage() {
        return HttpPackage.builder().httpClient(httpClient)
                .url(url)
                .httpKey(httpKey).httpSysCode(httpSysCode).build();
    }

    /**
     * Runs the check only when an operator ticket cookie exists; a request with no ticket passes
     * here and is handled by the later user lookup.
     */
    private boolean checkTicket4Operator(ServletRequest request, ServletResponse response) {
        if (hasTicket(request, CasConstants.OPERATOR) && !checkCookie(request, CasConstants.OPERATOR)) {
            LOGGER.error("内部用户cookie校验出错!!!!");
            getLogoutFunction4Operator().apply(FunctionRequest.of(request, response, cookieDomain));
            return false;
        }
        return true;
    }

    private boolean checkTicket4ThirdParty(ServletRequest request, ServletResponse response) {
        if (hasTicket(request, CasConstants.THIRD_PARTY) && !checkCookie(request, CasConstants.THIRD_PARTY)) {
            LOGGER.error("内部用户cookie校验出错!!!!");
            getLogoutFunction4ThirdParty().apply(FunctionRequest.of(request, response, cookieDomain));
            return false;
        }
        return true;
    }

    /**
     * The cookie name is the prefix joined with CasConstants.TICKET and is read through
     * CookieUtils.getSameDomainCookie.
     */
    protected boolean hasTicket(ServletRequest request, String prefix) {
        return StringUtils.isNotEmpty(CookieUtils.getSameDomainCookie((HttpServletRequest) request, prefix + CasConstants.TICKET));
    }

    /**
     * Public and non-final, so a subclass can replace the AccountChecker test for both account
     * kinds.
     */
    public boolean checkCookie(ServletRequest request, String prefix) {
        return AccountChecker.INSTANCE.test((HttpServletRequest) request, prefix);
    }

    /**
     * With no ssoLoginUrl this answers 401; otherwise it redirects to SSO, passing the current URL
     * as redirectUrl and, when configured, the absolute setTicket URL.
     */
    private void needLogin(HttpServletRequest request, HttpServletResponse response) throws IOException {
        if (StringUtils.isEmpty(ssoLoginUrl)) {
            response.sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
        } else {
            if (StringUtils.isEmpty(setTicketUrl)) {
                response.sendRedirect(ssoLoginUrl + "?" + CasConstants.redirectUrl + "=" + UrlUtil.encodeURL(request));

            } else {
                response.sendRedirect(ssoLoginUrl + "?" + CasConstants.redirectUrl + "=" + UrlUtil.encodeURL(request) + "&" + CasConstants.setTicketUrl + "=" + UrlUtil.encodeBaseURL(request, setTicketUrl));
            }
        }
        releaseUser();
    }

    /**
     * Runs the third-party logout before the operator one on a fresh FunctionRequest, and reports
     * true once both have run.
     */
    private boolean logoutUser(ServletRequest request, ServletResponse response) {
        getLogoutFunction4ThirdParty().apply(FunctionRequest.of(request, response, cookieDomain));
        getLogoutFunction4Operator().apply(FunctionRequest.of(request, response, cookieDomain));

        return true;
    }

    private boolean logoutUser(FunctionRequest functionRequest) {
        getLogoutFunction4ThirdParty().apply(functionRequest);
        getLogoutFunction4Operator().apply(functionRequest);
        return true;
    }

    /**
     * A true result means the response is already committed and doFilter must not continue the
     * chain; an account of neither kind gives false.
     */
    protected boolean postProcess(ServletRequest request, ServletResponse response) throws IOException {
        if (AccountContext.isOperator()) {
            return postProcess4Operator(request, response);
        } else if (AccountContext.isThirdParty()) {
            return postProcess4ThirdParty(request, response);
        }
        return false;
    }

    /**
     * Returns false, so operator requests always continue down the chain.
     */
    private boolean postProcess4Operator(ServletRequest request, ServletResponse response) throws IOException {

        return false;
    }

    /**
     * Both functions always run because their results are held in variables before the ||, so a
     * request carrying both tickets sets both; success needs only one, e.g. operator false and
     * third party true gives true.
     */
    private boolean setTicket(FunctionRequest functionRequest) {
        boolean operator = getSetTicketFunction4Operator().apply(functionRequest);
        boolean thirdParty = getSetTicketFunction4ThirdParty().apply(functionRequest);
        return operator || thirdParty;
    }

    /**
     * The cast assumes AccountContext.isThirdParty() was true, which postProcess checks before
     * calling.
     */
    private boolean postProcess4ThirdParty(ServletRequest request, ServletResponse response) throws IOException {
        ThirdPartyAccount thirdPartyAccount = (ThirdPartyAccount) AccountContext.getAccount();
        //未激活转发到激活页面
        if (StringUtils.equals(needActive, "1") && StringUtils.equals(thirdPartyAccount.getStatus(), AccountStatusName.UNACTIVE)) {
            // Without activeUrl the inactive account gets a 406; otherwise it is redirected to
            // activeUrl with the current URL as redirectUrl.
            if (StringUtils.isEmpty(activeUrl)) {
                ((HttpServletResponse) response).sendError(HttpStatus.NOT_ACCEPTABLE.value(), "用户未激活");
            } else {
                ((HttpServletResponse) response).sendRedirect(activeUrl + getConnectSign(activeUrl) + CasConstants.redirectUrl + "=" + UrlUtil.encodeURL((HttpServletRequest) request));
            }
            return true;
        }
        return false;
    }

    /**
     * Decides whether a redirect target stays on this server: relative paths pass, absolute ones
     * need an http or https scheme (or none) and a host equal to getServerName, compared
     * case-insensitively.
     */
    private boolean isSameHostRedirect(HttpServletRequest request, String redirectUrl) {
        if (redirectUrl == null) {
            return true;
        }
        String target = StringUtils.substringBefore(StringUtils.substringBefore(redirectUrl.trim(), "?"), "#");
        if (target.contains("\\")) {
            return false;
        }
        try {
            URI uri = new URI(target);
            // A plain path such as "/home" has no scheme and no authority and is accepted;
            // "//other.host/x" has an authority, so its host must match.
            if (uri.getScheme() == null && uri.getRawAuthority() == null) {
                return true;
            }
            return (uri.getScheme() == null || "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                    && StringUtils.equalsIgnoreCase(uri.getHost(), request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * Chooses the separator for appending a query parameter: "/active?from=x" gets "&", "/active"
     * gets "?".
     */
    private String getConnectSign(String activeUrl) {
        if (StringUtils.contains(activeUrl, "?")) {
            return "&";
        }
        return "?";
    }

    /**
     * The token header only gates the lookup; UserClient receives the whole request and the app
     * name and tries an operator before a third-party account.
     */
    protected Object queryUser4Phone(HttpServletRequest request) {
        String token = request.getHeader(Constants.HEADER_TOKEN);
        Object user = null;
        if (StringUtils.isNotEmpty(token)) {
            user = UserClient.queryOperatorInfoByApp(request, getApp());
            if (user == null) {
                user = UserClient.queryThirdPartyAccountByApp(request, getApp());
            }
        }
        return user;
    }

    /**
     * The operator ticket cookie wins; the third-party ticket is tried only when no operator is
     * found, including when an operator ticket exists but the lookup returns null.
     */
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
     * Phone-style token lookup comes first, and cookie tickets are tried only when it yields no
     * user.
     */
    private Object queryUser(HttpServletRequest request) {
        Object user = queryUser4Phone(request);
        if (user != null) {
            return user;
        }
        return queryUser4PC(request);
    }

    /**
     * Protected hook; doFilter calls it only with the result of a successful lookup, which may be
     * null.
     */
    protected void saveUser(Object user) {
        AccountContext.setAccount(user);
    }

    /**
     * Called on each exit path of doFilter, some paths more than once, so an override must
     * tolerate repeated calls.
     */
    protected void releaseUser() {
        AccountContext.release();
    }

    @Override
    public void destroy() {

    }

    public List<String> getExcludeUrls() {
        return excludeUrls;
    }

    public void setExcludeUrls(List<String> excludeUrls) {
        this.excludeUrls = excludeUrls;
    }

    public String getSsoLoginUrl() {
        return ssoLoginUrl;
    }

    public void setSsoLoginUrl(String ssoLoginUrl) {
        this.ssoLoginUrl = ssoLoginUrl;
    }

    public String getSetTicketUrl() {
        return setTicketUrl;
    }

    public void setSetTicketUrl(String setTicketUrl) {
        this.setTicketUrl = setTicketUrl;
    }

    public String getLogoutUrl() {
        return logoutUrl;
    }

    public void setLogoutUrl(String logoutUrl) {
        this.logoutUrl = logoutUrl;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getHttpSysCode() {
        return httpSysCode;
    }

    public void setHttpSysCode(String httpSysCode) {
        this.httpSysCode = httpSysCode;
    }

    public String getHttpKey() {
        return httpKey;
    }

    public void setHttpKey(String httpKey) {
        this.httpKey = httpKey;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public BiConsumer<HttpServletRequest, HttpServletResponse> getSetTicketCallBack() {
        return setTicketCallBack;
    }

    public void setSetTicketCallBack(
            BiConsumer<HttpServletRequest, HttpServletResponse> setTicketCallBack) {
        this.setTicketCallBack = setTicketCallBack;
    }

    public BiConsumer<HttpServletRequest, HttpServletResponse> getLogoutCallBack() {
        return logoutCallBack;
    }

    public void setLogoutCallBack(
            BiConsumer<HttpServletRequest, HttpServletResponse> logoutCallBack) {
        this.logoutCallBack = logoutCallBack;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCookieDomain() {
        return cookieDomain;
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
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

    /*
        子类可以重写以修改内部员工setTicket行为
     */
    protected CasSetTicketFunction<OperatorInfo> getSetTicketFunction4Operator() {
        return operatorCasSetTicketFunction;
    }

    /*
        子类可以重写以修改内部员工Logout行为
     */
    protected CasLogoutFunction<OperatorInfo> getLogoutFunction4Operator() {
        return operatorCasLogoutFunction;
    }

    /*
        子类可以重写以修改第三方setTicket行为
     */
    protected CasSetTicketFunction<ThirdPartyAccount> getSetTicketFunction4ThirdParty() {
        return thirdPartyAccountCasSetTicketFunction;
    }

    /*
        子类可以重写以修改第三方Logout行为
     */
    protected CasLogoutFunction<ThirdPartyAccount> getLogoutFunction4ThirdParty() {
        return thirdPartyAccountCasLogoutFunction;
    }

    /**
     * Called at the very start of doFilter with FilterUtil.queryLoginInfo, before any ticket check
     * or user lookup.
     */
    protected void setLoginInfo(LoginInfo loginInfo) {
        AccountContext.setLoginInfo(loginInfo);
    }
}
