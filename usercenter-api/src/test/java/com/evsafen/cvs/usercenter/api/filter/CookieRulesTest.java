/*
 * Exercises the CAS cookie flow with mock servlet objects: set-ticket functions turn a signed
 * ticket into signed cookies, the checkers and CookieUtils accept those cookies on a follow-up
 * request, tampering breaks the sign, and logout functions clear the ticket and its cookies.
 * Anonymous subclasses stub the user lookup and the ticket clearing so no user center is called,
 * and withCookies replays a response's cookies as the next request. The last test drives the
 * logout branch of the hybrid filters through doFilter.
 */
package com.evsafen.cvs.usercenter.api.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsafen.cvs.usercenter.api.filter.checker.AccountChecker;
import com.evsafen.cvs.usercenter.api.filter.checker.OperatorAccountChecker;
import com.evsafen.cvs.usercenter.api.filter.checker.SignChecker;
import com.evsafen.cvs.usercenter.api.filter.checker.ThirdPartyAccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.FunctionRequest;
import com.evsafen.cvs.usercenter.api.filter.function.operator.OperatorCasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.operator.OperatorCasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.function.third.ThirdPartyAccountCasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.function.third.ThirdPartyAccountCasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CasLoginFilter;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.filter.hybrid.HybridLoginFilter;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class CookieRulesTest {

    /**
     * Collects the tickets passed to the stubbed clearTicket methods; JUnit 4 builds a fresh test
     * instance for each method, so the list starts empty in every test.
     */
    private final List<String> clearedTickets = new ArrayList<>();

    /**
     * Knows only ticket T1, mapped to operator op1; any other ticket looks up as null, which makes
     * apply return false.
     */
    private final OperatorCasSetTicketFunction operatorSetTicket = new OperatorCasSetTicketFunction() {
        @Override
        protected OperatorInfo queryUser(String ticket, FunctionRequest request) {
            return "T1".equals(ticket) ? OperatorInfo.of("op1") : null;
        }
    };

    /**
     * Records the ticket instead of clearing it anywhere, so tests can count the calls and check
     * their arguments.
     */
    private final OperatorCasLogoutFunction operatorLogout = new OperatorCasLogoutFunction() {
        @Override
        protected void clearTicket(String ticket, FunctionRequest request) {
            clearedTickets.add(ticket);
        }
    };

    /**
     * Builds the set-ticket request; the tests sign with CookieUtils.buildSign(ticket, ticket),
     * and a sign such as wrong makes apply return false.
     */
    private static MockHttpServletRequest ticketRequest(String ticket, String sign) {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/setTicket");
        request.setParameter("ticket", ticket);
        request.setParameter("sign", sign);
        return request;
    }

    /** A request that carries back the cookies a response set. */
    private static MockHttpServletRequest withCookies(MockHttpServletResponse response) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.setCookies(response.getCookies());
        return request;
    }

    @Test
    public void operatorSetTicketWritesFourSignedCookiesThatTheCheckersAccept() {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The third argument is null here, and the cookies end up with the domain localhost, as
        // checked below.
        assertTrue(operatorSetTicket.apply(FunctionRequest.of(ticketRequest("T1", CookieUtils.buildSign("T1", "T1")),
                response, null)));
        assertEquals("T1", response.getCookie("operator_ticket").getValue());
        assertEquals("op1", response.getCookie("user_name").getValue());
        assertEquals("localhost", response.getCookie("operator_sign").getDomain());
        assertNotNull(response.getCookie("operator_timestamp"));

        MockHttpServletRequest next = withCookies(response);
        // The prefix picks the cookie family: the operator_ cookies pass here, while third_party_
        // fails at the end because no such cookies were set.
        assertTrue(AccountChecker.INSTANCE.test(next, "operator_"));
        assertTrue(OperatorAccountChecker.INSTANCE.test(next));
        assertTrue(CookieUtils.check(next, "cvs-xman"));
        assertEquals("op1", CookieUtils.getUser(next));
        assertFalse(AccountChecker.INSTANCE.test(next, "third_party_"));
    }

    @Test
    public void aChangedCookieOrAMissingPartBreaksTheSign() {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // A non-null third argument becomes the domain of every written cookie.
        operatorSetTicket.apply(FunctionRequest.of(ticketRequest("T1", CookieUtils.buildSign("T1", "T1")), response, "shop.example"));
        assertEquals("shop.example", response.getCookie("operator_ticket").getDomain());
        MockHttpServletRequest forged = new MockHttpServletRequest();
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : response.getCookies()) {
            // Only user_name is swapped for admin; ticket, sign and timestamp stay as issued, yet
            // the operator checker must reject the whole set.
            cookies.add("user_name".equals(cookie.getName()) ? new Cookie("user_name", "admin") : cookie);
        }
        forged.setCookies(cookies.toArray(new Cookie[0]));
        assertFalse(OperatorAccountChecker.INSTANCE.test(forged));
        // Signs three parts; changing any one of them, here the middle 1 to an empty string, or
        // passing a null sign makes checkSign fail.
        String sign = CookieUtils.buildSign("T1", "1", "op1");
        assertTrue(SignChecker.checkSign("T1", "1", "op1", sign));
        assertFalse(SignChecker.checkSign("T1", "", "op1", sign));
        assertFalse(SignChecker.checkSign("T1", "1", "op1", null));
    }

    @Test
    public void setTicketRefusesABadSignOrAnUnknownTicket() {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // A sign that is not buildSign(T1, T1) is refused.
        assertFalse(operatorSetTicket.apply(FunctionRequest.of(ticketRequest("T1", "wrong"), response, null)));
        // T9 is signed correctly but the stub finds no user for it, so apply still returns false
        // and, like the call above, writes no cookie.
        assertFalse(operatorSetTicket.apply(FunctionRequest.of(ticketRequest("T9", CookieUtils.buildSign("T9", "T9")),
                response, null)));
        assertEquals(0, response.getCookies().length);
    }

    @Test
    public void thirdPartySetTicketAddsTheNameCookie() {
        // Stub that returns account tp1 named Supplier for whatever ticket it is given.
        ThirdPartyAccountCasSetTicketFunction setTicket = new ThirdPartyAccountCasSetTicketFunction() {
            @Override
            protected ThirdPartyAccount queryUser(String ticket, FunctionRequest request) {
                ThirdPartyAccount account = new ThirdPartyAccount();
                account.setUid("tp1");
                account.setCnName("Supplier");
                return account;
            }
        };
        MockHttpServletResponse response = new MockHttpServletResponse();
        assertTrue(setTicket.apply(FunctionRequest.of(ticketRequest("T2", CookieUtils.buildSign("T2", "T2")), response, null)));
        // Besides the ticket cookies, the third-party flow writes the uid and Chinese name under
        // the third_party_ prefix.
        assertEquals("tp1", response.getCookie("third_party_user_name").getValue());
        assertEquals("Supplier", response.getCookie("third_party_cn_name").getValue());
        MockHttpServletRequest next = withCookies(response);
        assertTrue(ThirdPartyAccountChecker.INSTANCE.test(next));
        assertTrue(AccountChecker.INSTANCE.test(next, "third_party_"));
        // The operator checker fails on third-party cookies, so neither account type accepts the
        // other's login.
        assertFalse(OperatorAccountChecker.INSTANCE.test(next));
    }

    @Test
    public void logoutClearsTheTicketAndItsCookies() {
        MockHttpServletResponse login = new MockHttpServletResponse();
        operatorSetTicket.apply(FunctionRequest.of(ticketRequest("T1", CookieUtils.buildSign("T1", "T1")), login, null));
        MockHttpServletResponse response = new MockHttpServletResponse();
        // Logout takes the ticket from the replayed login cookies and hands T1 to clearTicket
        // exactly once.
        assertTrue(operatorLogout.apply(FunctionRequest.of(withCookies(login), response, null)));
        assertEquals(1, clearedTickets.size());
        assertEquals("T1", clearedTickets.get(0));
        for (String name : new String[]{"operator_ticket", "operator_sign", "user_name", "operator_timestamp"}) {
            Cookie cleared = response.getCookie(name);
            // Each cookie is cleared by rewriting it with an empty value and max-age 0, which
            // tells the browser to delete it.
            assertEquals(name, 0, cleared.getMaxAge());
            assertEquals("", cleared.getValue());
        }
        ThirdPartyAccountCasLogoutFunction thirdLogout = new ThirdPartyAccountCasLogoutFunction() {
            @Override
            protected void clearTicket(String ticket, FunctionRequest request) {
                clearedTickets.add(ticket);
            }
        };
        MockHttpServletResponse none = new MockHttpServletResponse();
        // With no cookies there is no ticket: apply still returns true, but clearTicket is not
        // called and nothing is written.
        assertTrue(thirdLogout.apply(FunctionRequest.of(new MockHttpServletRequest(), none, null)));
        assertEquals(1, clearedTickets.size());
        assertEquals(0, none.getCookies().length);
    }

    /**
     * Sends GET /logout with redirectUrl /home and an optional setTicketUrl, checks that the
     * filter did not pass the request down the chain, and returns the URL it redirected to.
     */
    private static String logout(Filter filter, String setTicketUrl) throws Exception {
        MockHttpServletRequest request = new MockHttpServletRequest("GET", "/logout");
        request.setParameter("redirectUrl", "/home");
        if (setTicketUrl != null) {
            request.setParameter("setTicketUrl", setTicketUrl);
        }
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, response, chain);
        // MockFilterChain records a request only when its doFilter is called, so null means the
        // filter answered the request itself.
        assertNull(chain.getRequest());
        return response.getRedirectedUrl();
    }

    @Test
    public void hybridFiltersHandleTheirLogoutUrlAndPassOnOnlyALocalSetTicketUrl() throws Exception {
        MockFilterConfig config = new MockFilterConfig();
        config.addInitParameter("ssoLoginUrl", "http://sso/login");
        config.addInitParameter("setTicketUrl", "/setTicket");
        config.addInitParameter("logoutUrl", "/logout");
        // Both filters must behave the same; CasLoginFilter is instantiated through an empty
        // anonymous subclass.
        for (Filter filter : new Filter[]{new HybridLoginFilter(), new CasLoginFilter<Object>() { }}) {
            filter.init(config);
            // Expected redirect: the SSO login URL with redirectUrl=/home and
            // setTicketUrl=//localhost/setTicket, both URL-encoded; the configured relative
            // /setTicket is made absolute on the request host.
            String configured = "http://sso/login?redirectUrl=%2Fhome&setTicketUrl=%2F%2Flocalhost%2FsetTicket";
            assertEquals(configured, logout(filter, null));
            // A setTicketUrl on another host is ignored and the configured one is used instead.
            assertEquals(configured, logout(filter, "http://elsewhere.example/setTicket&a=b"));
            // A setTicketUrl on the local host is kept and encoded as given:
            // //localhost/other?a=b.
            assertEquals("http://sso/login?redirectUrl=%2Fhome&setTicketUrl=%2F%2Flocalhost%2Fother%3Fa%3Db",
                    logout(filter, "//localhost/other?a=b"));
        }
    }
}
