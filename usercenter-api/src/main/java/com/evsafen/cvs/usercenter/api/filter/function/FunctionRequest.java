/*
 * Carries the servlet request and response, together with domain settings, into the cookie
 * functions, which use the domain to scope cookies. The three-argument factory sets only the
 * request, response and domain. The five-argument factory builds on it and adds the system code
 * and SSO domain, which otherwise stay null. Every field has a setter, so an instance holds
 * mutable state for one request and response pair.
 */
package com.evsafen.cvs.usercenter.api.filter.function;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FunctionRequest {
    private ServletRequest servletRequest;
    private ServletResponse servletResponse;
    private String ssoDomain;
    private String domain;
    private String httpSysCode;

    public static FunctionRequest of(ServletRequest request, ServletResponse response, String domain) {
        FunctionRequest functionRequest = new FunctionRequest();
        functionRequest.setServletRequest(request);
        functionRequest.setServletResponse(response);
        functionRequest.setDomain(domain);
        return functionRequest;
    }

    /**
     * Delegates to the three-argument factory, so both factories set the base fields the same way.
     */
    public static FunctionRequest of(ServletRequest request, ServletResponse response, String domain, String httpSysCode, String ssoDomain) {
        FunctionRequest functionRequest = of(request, response, domain);
        functionRequest.setHttpSysCode(httpSysCode);
        functionRequest.setSsoDomain(ssoDomain);
        return functionRequest;
    }

    public ServletRequest getServletRequest() {
        return servletRequest;
    }

    public void setServletRequest(ServletRequest servletRequest) {
        this.servletRequest = servletRequest;
    }

    public ServletResponse getServletResponse() {
        return servletResponse;
    }

    public void setServletResponse(ServletResponse servletResponse) {
        this.servletResponse = servletResponse;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getHttpSysCode() {
        return httpSysCode;
    }

    public void setHttpSysCode(String httpSysCode) {
        this.httpSysCode = httpSysCode;
    }

    public String getSsoDomain() {
        return ssoDomain;
    }

    public void setSsoDomain(String ssoDomain) {
        this.ssoDomain = ssoDomain;
    }

    @Override
    public String toString() {
        // Reflection puts every field into the string, including the servlet request and response
        // objects.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
