/*
 * Servlet filter that lets a request reach the chain only for an authenticated operator. init
 * reads the exclusion list, redirect targets, source (default "cvs-xman") and app (default
 * AppName.SHOP). doFilter first stores login info on OperatorContext and lets excluded URIs
 * straight through. Otherwise it resolves the operator from the token header or from cookies
 * checked against source. Operators with a non-blank uid proceed. Others get a 401, or a redirect
 * to the login page carrying the encoded current URL and the source. OperatorContext is released
 * on the way out.
 */
package com.evsafen.cvs.usercenter.api.filter;

import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.rpc.RpcException;
import com.evsafen.cvs.usercenter.api.client.UserClient;
import com.evsafen.cvs.usercenter.api.constant.AppName;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.util.FilterUtil;
import com.evsafen.lang.util.TextUtils;
import com.evsafen.monitor.WMonitor;

import java.io.IOException;
import java.util.List;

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
 * 操作员访问业务系统拦截器
 */
public class OperatorLoginFilter implements Filter {

    private static final Logger LOGGER = LoggerFactory.getLogger(OperatorLoginFilter.class);

    /**
     * Stays null unless a non-blank "excludes" parameter is given or the setter is used.
     */
    private List<String> excludeUrls;
    /**
     * When empty or null, unauthenticated requests get a 401 instead of a redirect.
     */
    private String redirectUrl;
    /**
     * 服务器域名不包含该后缀时，重定向到【redirectUrlNew】
     */
    private String redirectUrlPostfix;
    /**
     * 服务器域名不包含【redirectUrlPostfix】时的重定向地址
     */
    private String redirectUrlNew;
    private String redirectUrlNewPostfix;

    /**
     * Used three ways: as the key for the cookie check, as the source stored on the cookie-built
     * OperatorInfo, and as the "source" query parameter of the login redirect.
     */
    private String source;

    /**
     * Passed to UserClient.queryOperatorInfoByApp when the request carries a token header.
     */
    private String app;

    /**
     * The redirect fields are overwritten even when their parameter is absent, so values set
     * through setters before init are lost. A blank source or app parameter falls back to its
     * default.
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        initExcludeUrls(filterConfig);
        redirectUrl = filterConfig.getInitParameter("redirectUrl");
        redirectUrlPostfix = filterConfig.getInitParameter("redirectUrlPostfix");
        redirectUrlNew = filterConfig.getInitParameter("redirectUrlNew");
        redirectUrlNewPostfix = filterConfig.getInitParameter("redirectUrlNewPostfix");
        source = StringUtils.defaultIfBlank(filterConfig.getInitParameter("source"), "cvs-xman");
        app = StringUtils.defaultIfBlank(filterConfig.getInitParameter("app"), AppName.SHOP);
    }

    /**
     * A blank "excludes" leaves the field untouched rather than clearing it, so a list set earlier
     * through the setter survives.
     */
    private void initExcludeUrls(FilterConfig filterConfig) {
        String excludes = filterConfig.getInitParameter("excludes");
        if (StringUtils.isNotBlank(excludes)) {
            excludeUrls = TextUtils.commaSplitter.splitToList(excludes);
        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        OperatorInfo operatorInfo = null;
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        // Login info is stored before the exclusion check, so excluded requests also see it.
        OperatorContext.setLoginInfo(FilterUtil.queryLoginInfo(httpServletRequest));
        String requestURI = httpServletRequest.getRequestURI();
        if (FilterUtil.isExcludedUri(requestURI, excludeUrls)) {
            // Excluded URIs pass through without a user lookup; the context is released afterwards.
            try {
                chain.doFilter(request, response);
            } finally {
                OperatorContext.release();
            }
            return;
        }
        // An RpcException writes the RPC error response and stops the request. Any other exception
        // is logged and recorded, then falls through with operatorInfo still null if queryUser
        // threw, which leads to the not-logged-in handling below.
        try {
            operatorInfo = queryUser(httpServletRequest);
            OperatorContext.setOperatorInfo(operatorInfo);
        } catch (RpcException e) {
            LOGGER.error("rpc出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
            FilterUtil.flushRpcError((HttpServletResponse) response);
            OperatorContext.release();
            return;
        } catch (Exception e) {
            LOGGER.error("调用用户中心查询用户出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
            WMonitor.recordError("调用用户中心查询用户出错", e);
            OperatorContext.release();
        }
        // 表示用户已经登录
        if (operatorInfo != null && !StringUtils.isBlank(operatorInfo.getUid())) {
            try {
                chain.doFilter(request, response);
            } finally {
                OperatorContext.release();
            }
            return;
        }
        // Responds 401 with "用户未登录" when no login page is configured.
        if (StringUtils.isEmpty(redirectUrl)) {
            ((HttpServletResponse) response).sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
        } else {
            // Example: with redirectUrlPostfix ".example.com" and server name "shop.example.com",
            // the target is redirectUrl?redirectUrl=<encoded>&source=cvs-xman. Any other host goes
            // to redirectUrlNew. A null postfix always picks redirectUrl.
            if (null == redirectUrlPostfix
                    || StringUtils.contains(request.getServerName(), redirectUrlPostfix)) {
                ((HttpServletResponse) response).sendRedirect(redirectUrl + "?redirectUrl=" + encodeRedirectURL(httpServletRequest)
                        + "&source=" + source);
            } else {
                ((HttpServletResponse) response).sendRedirect(redirectUrlNew + "?redirectUrl=" + encodeRedirectURL(httpServletRequest)
                        + "&source=" + source);
            }
        }
        // Reached after the 401 or redirect is written.
        OperatorContext.release();
    }

    /**
     * Builds a scheme-relative URL "//host[:port]/uri[?query]". For example, host a.test, port
     * 8080, URI /orders and query id=3 give "//a.test:8080/orders?id=3". Dubbo's URL.encode then
     * encodes it so it fits inside the redirectUrl query parameter.
     */
    private String encodeRedirectURL(HttpServletRequest request) {
        String url =
                "//" + request.getServerName() + getPort(request)
                        + request.getRequestURI();
        if (StringUtils.isNotBlank(request.getQueryString())) {
            url += "?" + request.getQueryString();
        }
        return URL.encode(url);
    }

    /**
     * Only port 80 is dropped, so port 443 still yields ":443".
     */
    private String getPort(HttpServletRequest request) {
        if (request.getServerPort() == 80) {
            return "";
        } else {
            return ":" + request.getServerPort();
        }
    }

    /**
     * The token header takes precedence. Otherwise the cookies must pass CookieUtils.check for
     * this filter's source before an OperatorInfo is built from the cookie user, shop id, source
     * and employee id, with null in the fourth position. Failing both gives null.
     */
    private OperatorInfo queryUser(HttpServletRequest httpServletRequest) {
        OperatorInfo operatorInfo;
        String token = httpServletRequest.getHeader(Constants.HEADER_TOKEN);
        if (StringUtils.isNotEmpty(token)) {
            operatorInfo = UserClient.queryOperatorInfoByApp(httpServletRequest, app);
        } else if (CookieUtils.check(httpServletRequest, source)) {
            operatorInfo = OperatorInfo.of(CookieUtils.getUser(httpServletRequest),
                    CookieUtils.getShopId(httpServletRequest), source, null,
                    CookieUtils.getEmployeeId(httpServletRequest));
        } else {
            // 表示用户未登录
            operatorInfo = null;
        }
        return operatorInfo;
    }

    @Override
    public void destroy() {

    }

    /**
     * These accessors expose the configuration fields; init overwrites all of them except
     * excludeUrls, which it sets only for a non-blank "excludes".
     */
    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public List<String> getExcludeUrls() {
        return excludeUrls;
    }

    public void setExcludeUrls(List<String> excludeUrls) {
        this.excludeUrls = excludeUrls;
    }

    public String getRedirectUrlPostfix() {
        return redirectUrlPostfix;
    }

    public void setRedirectUrlPostfix(String redirectUrlPostfix) {
        this.redirectUrlPostfix = redirectUrlPostfix;
    }

    public String getRedirectUrlNew() {
        return redirectUrlNew;
    }

    public void setRedirectUrlNew(String redirectUrlNew) {
        this.redirectUrlNew = redirectUrlNew;
    }

    public String getRedirectUrlNewPostfix() {
        return redirectUrlNewPostfix;
    }

    public void setRedirectUrlNewPostfix(String redirectUrlNewPostfix) {
        this.redirectUrlNewPostfix = redirectUrlNewPostfix;
    }
}
