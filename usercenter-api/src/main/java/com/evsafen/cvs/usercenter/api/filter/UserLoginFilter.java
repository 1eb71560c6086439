/*
 * Servlet filter that lets a request reach the chain only for a logged-in user. It stores login
 * info on UserContext, and passes excluded URIs through without a lookup. Otherwise it asks
 * CommonUserClientSupplier's client for the UserInfo. A non-null user proceeds. A null user gets
 * FilterUtil's no-login response, and an RpcException gets its RPC error response. UserContext is
 * released after each outcome. Unlike the operator filter, it performs no uid check and no
 * redirect.
 */
package com.evsafen.cvs.usercenter.api.filter;

import com.alibaba.dubbo.rpc.RpcException;
import com.evsafen.cvs.usercenter.api.client.CommonUserClientSupplier;
import com.evsafen.cvs.usercenter.api.model.vo.UserContext;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;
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

public class UserLoginFilter implements Filter {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserLoginFilter.class);

    /**
     * Each instance keeps the exclusion list of its own init; it stays null without non-blank
     * "excludes".
     */
    private List<String> excludeUrls;

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        String excludes = filterConfig.getInitParameter("excludes");
        if (StringUtils.isNotBlank(excludes)) {
            excludeUrls = TextUtils.commaSplitter.splitToList(excludes);
        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {

        UserInfo userInfo = null;

        // Set before the exclusion check, so excluded requests also carry login info.
        UserContext.setLoginInfo(
                FilterUtil.queryLoginInfo((HttpServletRequest) request)
        );
        if (FilterUtil.isExcludedUri(((HttpServletRequest) request).getRequestURI(), excludeUrls)) {
            try {
                chain.doFilter(request, response);
            } finally {
                UserContext.release();
            }
            return;
        }
        // Non-RPC exceptions are logged and recorded, then fall through; if the query threw,
        // userInfo is still null and the caller gets the no-login response.
        try {
            userInfo = CommonUserClientSupplier.getClient().queryUserInfo((HttpServletRequest) request);
            UserContext.setUserInfo(userInfo);
        } catch (RpcException e) {
            LOGGER.error("rpc出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
            FilterUtil.flushRpcError((HttpServletResponse) response);
            UserContext.release();
            return;
        } catch (Exception e) {
            LOGGER.error("调用用户中心查询用户出错!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!", e);
            WMonitor.recordError("调用用户中心查询用户出错", e);
            UserContext.release();
        }
        // 表示用户已经登录
        if (userInfo != null) {
            try {
                chain.doFilter(request, response);
            } finally {
                UserContext.release();
            }
        } else {
            FilterUtil.flushNoLogin((HttpServletResponse) response);
            UserContext.release();
        }

    }

    @Override
    public void destroy() {

    }
}
