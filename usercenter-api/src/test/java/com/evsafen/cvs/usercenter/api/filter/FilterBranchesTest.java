/*
 * Checks the no-login branch of three login filters when their init config names no login page or
 * redirect target.
 */
package com.evsafen.cvs.usercenter.api.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.servlet.Filter;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** Without a login page to send to, a request with no login is answered 401; no user center is asked. */
public class FilterBranchesTest {

    /**
     * Inits the filter with an empty config, sends GET /page with no cookies or headers, asserts
     * the chain was never called, and returns the response so the caller can check its status.
     */
    private static MockHttpServletResponse noLogin(Filter filter) throws Exception {
        filter.init(new MockFilterConfig());
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(new MockHttpServletRequest("GET", "/page"), response, chain);
        assertNull(chain.getRequest());
        return response;
    }

    @Test
    public void casFiltersWithoutSsoLoginUrlAnswer401() throws Exception {
        // Both CAS filters answer 401 here because ssoLoginUrl is absent from the empty config.
        assertEquals(401, noLogin(new OperatorCasLoginFilter()).getStatus());
        assertEquals(401, noLogin(new ThirdPartyAccountLoginFilter()).getStatus());
    }

    @Test
    public void operatorLoginFilterWithoutRedirectUrlAnswers401() throws Exception {
        assertEquals(401, noLogin(new OperatorLoginFilter()).getStatus());
    }
}
