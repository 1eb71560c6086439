package com.evsafen.cvs.usercenter.api.filter;

import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.rpc.RpcException;
import com.google.common.collect.Maps;
import com.evsafen.common.metrics.Metrics;
import com.evsafen.cvs.usercenter.api.client.HttpPackage;
import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.function.CasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.function.FunctionRequest;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.util.FilterUtil;
import com.evsafen.cvs.usercenter.api.util.UrlUtil;
import com.evsafen.fd.wclient.http.HttpClient;
import com.evsafen.lang.util.TextUtils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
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
 * 统一登录验证filter，一种账号类型：子类给出票据cookie的校验、用户查询和上下文的保存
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

    private String httpSysCode;

    private String httpKey;

    private HttpClient httpClient;

    private String url;

    private Map<String, Consumer<FunctionRequest>> URL_HANDLERS = Maps.newHashMap();

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        String excludes = filterConfig.getInitParameter("excludes");
        if (StringUtils.isNotBlank(excludes)) {
            excludeUrls = TextUtils.commaSplitter.splitToList(excludes);
        }
        ssoLoginUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.ssoLoginUrl), ssoLoginUrl);
        setTicketUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.setTicketUrl), setTicketUrl);
        logoutUrl = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.logoutUrl), logoutUrl);
        app = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.app), app);
        cookieDomain = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.cookieDomain), cookieDomain);
        url = StringUtils.defaultString(filterConfig.getInitParameter(CasConstants.url), url);
        initHandlers();
    }

    private void initHandlers() {
        URL_HANDLERS.put(setTicketUrl, functionRequest -> {
            HttpServletResponse response = (HttpServletResponse) functionRequest.getServletResponse();
            HttpServletRequest request = (HttpServletRequest) functionRequest.getServletRequest();
            try {
                if (!getSetTicketFunction().apply(functionRequest)) {
                    LOGGER.error("登录失败!!!!");
                    getLogoutFunction().apply(functionRequest);
                    response.sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
                } else if (isSameHostRedirect(request, request.getParameter(CasConstants.redirectUrl))) {
                    response.sendRedirect(StringUtils.defaultIfEmpty(request.getParameter(CasConstants.redirectUrl),
                            request.getContextPath() + "/"));
                } else {
                    response.sendError(HttpStatus.BAD_REQUEST.value(), "redirectUrl不合法");
                }
            } catch (IOException e) {
                LOGGER.error("", e);
            }
        });
        URL_HANDLERS.put(logoutUrl, functionRequest -> {
            HttpServletRequest request = (HttpServletRequest) functionRequest.getServletRequest();
            getLogoutFunction().apply(functionRequest);
            try {
                // 重新登录后回到请求参数redirectUrl
                needLogin(request, (HttpServletResponse) functionRequest.getServletResponse(),
                        URL.encode(request.getParameter(CasConstants.redirectUrl)));
            } catch (IOException e) {
                LOGGER.error("", e);
            }
        });
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        T user = null;
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        // 将登录信息放入上下文
        setLoginInfo(FilterUtil.queryLoginInfo(httpServletRequest));
        if (hasTicket(request) && !checkCookie(request)) {
            LOGGER.error("cookie校验出错,跳转到登陆页面!!!!");
            getLogoutFunction().apply(FunctionRequest.of(request, response, cookieDomain));
            needLogin(httpServletRequest, (HttpServletResponse) response, UrlUtil.encodeURL(httpServletRequest));
            return;
        }
        String requestURI = httpServletRequest.getRequestURI();
        // setTicket、登出等URL交给对应处理器
        if (URL_HANDLERS.containsKey(requestURI)) {
            URL_HANDLERS.get(requestURI).accept(FunctionRequest.of(request, response, cookieDomain));
            releaseUser();
            return;
        }
        try {
            user = queryUser(httpServletRequest);
            saveUser(user);
        } catch (RpcException e) {
            LOGGER.error("rpc出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
            Metrics.counter("UsercenterIOError").reset(true).get().inc();
            FilterUtil.flushRpcError((HttpServletResponse) response);
            releaseUser();
            return;
        } catch (Exception e) {
            LOGGER.error("调用用户中心查询用户出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
            Metrics.counter("UsercenterError").reset(true).get().inc();
            releaseUser();
        }
        // 在排除跳转列表中，直接跳过
        if (FilterUtil.isExcludedUri(requestURI, excludeUrls)) {
            try {
                chain.doFilter(request, response);
            } finally {
                releaseUser();
            }
            return;
        }
        if (user == null) {
            getLogoutFunction().apply(FunctionRequest.of(request, response, cookieDomain));
            needLogin(httpServletRequest, (HttpServletResponse) response, UrlUtil.encodeURL(httpServletRequest));
            return;
        }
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

    private void needLogin(HttpServletRequest request, HttpServletResponse response, String encodedRedirectUrl)
            throws IOException {
        if (StringUtils.isEmpty(ssoLoginUrl)) {
            response.sendError(HttpStatus.UNAUTHORIZED.value(), "用户未登录");
        } else if (StringUtils.isEmpty(setTicketUrl)) {
            response.sendRedirect(ssoLoginUrl + "?" + CasConstants.redirectUrl + "=" + encodedRedirectUrl);
        } else {
            response.sendRedirect(ssoLoginUrl + "?" + CasConstants.redirectUrl + "=" + encodedRedirectUrl + "&"
                    + CasConstants.setTicketUrl + "=" + UrlUtil.encodeBaseURL(request, setTicketUrl));
        }
        releaseUser();
    }

    /**
     * 空的redirectUrl回到应用根路径；相对路径、或与本请求同一主机的http(s)/无scheme地址才允许跳转
     */
    private boolean isSameHostRedirect(HttpServletRequest request, String redirectUrl) {
        if (StringUtils.isEmpty(redirectUrl)) {
            return true;
        }
        try {
            URI uri = new URI(redirectUrl.trim());
            String scheme = uri.getScheme();
            if (uri.getHost() == null) {
                return scheme == null && uri.getRawAuthority() == null;
            }
            return (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return false;
        }
    }

    protected HttpPackage buildHttpPackage() {
        return HttpPackage.builder().httpClient(httpClient).url(url).httpKey(httpKey).httpSysCode(httpSysCode).build();
    }

    /**
     * 后置处理，返回true表示已经写出响应
     */
    protected boolean postProcess(ServletRequest request, ServletResponse response) throws IOException {
        return false;
    }

    protected abstract boolean hasTicket(ServletRequest request);

    public abstract boolean checkCookie(ServletRequest request);

    protected abstract T queryUser(HttpServletRequest request);

    protected abstract void saveUser(T user);

    protected abstract void releaseUser();

    protected abstract CasSetTicketFunction<T> getSetTicketFunction();

    protected abstract CasLogoutFunction<T> getLogoutFunction();

    protected abstract void setLoginInfo(LoginInfo loginInfo);

    @Override
    public void destroy() {
    }

    public String getApp() {
        return app;
    }

    public void setHttpSysCode(String httpSysCode) {
        this.httpSysCode = httpSysCode;
    }

    public void setHttpKey(String httpKey) {
        this.httpKey = httpKey;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
