/*
 * Tests each filter the way ExampleApp mounts it. BeforeClass starts UserCenterStub and then the
 * app once for all tests. Most tests log in through login, which walks the redirect from the page
 * to SSO, on to setTicket and back. They then read the page body, where "here:" shows the request
 * thread's contexts and "dubbo:" shows what the provider side saw. token and ticket obtain phone
 * tokens and SSO tickets directly from UserCenterStub, without a browser.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.client.UserClient;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.lang.util.PropertyUtil;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

import usercenter.stub.UserCenterStub;

/** Each filter as the example mounts it, against the stand-in user center. */
public class ExampleFiltersTest {

    private static final String APP = "http://localhost:" + PropertyUtil.getProperty("example-port");
    private static final String SSO = PropertyUtil.getProperty("example-ssoLoginUrl");
    private static final String USER_CENTER = PropertyUtil.getProperty("example-usercenterUrl");
    /**
     * URL-encoded once, ready to be placed as a query value.
     */
    private static final String ELSEWHERE = URLEncoder.encode("http://elsewhere.example/page", StandardCharsets.UTF_8);

    /**
     * UserCenterStub starts before the app, so the app's user-center calls have something to
     * answer them from the first request.
     */
    @BeforeClass
    public static void start() throws Exception {
        UserCenterStub.start();
        ExampleApp.start();
    }

    /** No login, the SSO page, the set-ticket URL: returns the browser with the login cookies. */
    private static Browser login(String filter, String account) {
        // No cookies yet, so the filter must redirect to SSO. For filter "/hybrid" the expected
        // redirectUrl is the scheme-relative "//localhost:<port>/hybrid/page", encoded as
        // %2F%2Flocalhost%3A<port>%2Fhybrid%2Fpage, and setTicketUrl is encoded the same way.
        Browser browser = new Browser().get(APP + filter + "/page");
        assertEquals(302, browser.status);
        assertEquals(SSO + "?redirectUrl=%2F%2Flocalhost%3A" + PropertyUtil.getProperty("example-port") + "%2F"
                + filter.substring(1) + "%2Fpage&setTicketUrl=%2F%2Flocalhost%3A" + PropertyUtil.getProperty("example-port")
                + "%2F" + filter.substring(1) + "%2FsetTicket", browser.location);
        // The account query, such as type=operator&uid=op1, is appended to the SSO URL and picks
        // who logs in. SSO answers with a redirect to setTicket carrying a ticket.
        browser.get(browser.location + "&" + account);
        assertTrue(browser.location, browser.location.startsWith(APP + filter + "/setTicket?ticket="));
        // Following setTicket sets the login cookies in the browser and redirects back to the page
        // first asked for.
        browser.get(browser.location);
        assertEquals(302, browser.status);
        assertEquals(APP + filter + "/page", browser.location);
        return browser;
    }

    /**
     * The token is read from the "data" field of the JSON answer. It is issued for deviceid d1,
     * which is the deviceid header the tests later send with it.
     */
    private static String token(String query) {
        return (String) JsonUtil.ofMap(new Browser().get(USER_CENTER + "/token?" + query + "&deviceid=d1").body,
                String.class, Object.class).get("data");
    }

    /** A ticket of the SSO login, with no browser taking it. */
    private static String ticket(String query) {
        String location = new Browser().get(SSO + "?" + query + "&setTicketUrl=/setTicket").location;
        // Takes the ticket query value, so "/setTicket?ticket=abc&sign=x" gives "abc". With no
        // ticket parameter the regex does not match and the whole location comes back unchanged.
        return location.replaceAll(".*[?&]ticket=([^&]+).*", "$1");
    }

    @Test
    public void hybridLogsInUsesAndLogsOut() {
        Browser browser = login("/hybrid", "type=operator&uid=op1");
        String ticket = browser.cookies.get("operator_ticket");
        browser.get(APP + "/hybrid/page");
        assertEquals(200, browser.status);
        assertTrue(browser.body, browser.body.contains("here: account=op1 "));
        assertTrue(browser.body, browser.body.contains("dubbo: account=op1 operator=op1 "));

        // The redirectUrl given to logout is passed on to SSO as it was given, relative here. The
        // logout also deletes every cookie.
        browser.get(APP + "/hybrid/logout?redirectUrl=/hybrid/page");
        assertEquals(SSO + "?redirectUrl=%2Fhybrid%2Fpage&setTicketUrl=%2F%2Flocalhost%3A"
                + PropertyUtil.getProperty("example-port") + "%2Fhybrid%2FsetTicket", browser.location);
        assertTrue(browser.cookies.toString(), browser.cookies.isEmpty());
        // After logout the user center no longer knows the ticket.
        assertNull(UserClient.queryOperatorByTicket(ticket, null));
    }

    @Test
    public void operatorFilterChecksTicketsOverSignedHttp() {
        Browser browser = login("/operator", "type=operator&uid=op2");
        String ticket = browser.cookies.get("operator_ticket");
        browser.get(APP + "/operator/page");
        // The operator filter leaves AccountContext empty on the page, yet the Dubbo side shows
        // op2 as the account.
        assertTrue(browser.body, browser.body.contains("here: account=null operator=op2 "));
        assertTrue(browser.body, browser.body.contains("dubbo: account=op2 operator=op2 "));
        browser.get(APP + "/operator/logout");
        // Without a redirectUrl on logout, SSO gets an empty one.
        assertTrue(browser.location, browser.location.startsWith(SSO + "?redirectUrl=&setTicketUrl="));
        assertTrue(browser.cookies.isEmpty());
        assertNull(UserClient.queryOperatorByTicket(ticket, null));
    }

    @Test
    public void thirdPartyFilterKeepsItsAccountInItsContext() {
        Browser browser = login("/third", "type=thirdParty&uid=tp1&cnName=Supplier");
        assertEquals("Supplier", browser.cookies.get("third_party_cn_name"));
        browser.get(APP + "/third/page");
        assertTrue(browser.body, browser.body.contains("here: account=null operator=null thirdParty=tp1 "));
        assertTrue(browser.body, browser.body.contains("dubbo: account=tp1 operator=null thirdParty=tp1 "));
        browser.get(APP + "/third/logout");
        assertTrue(browser.cookies.toString(), browser.cookies.isEmpty());
        // With the cookies gone, the page again redirects to login.
        assertEquals(302, browser.get(APP + "/third/page").status);
    }

    @Test
    public void phoneTokensReachEachCasFilter() {
        String operator = token("type=operator&uid=op3");
        String thirdParty = token("type=thirdParty&uid=tp3");
        // Tokens go in the token and deviceid headers. The hybrid filter accepts a third-party
        // token.
        assertTrue(new Browser().get(APP + "/hybrid/page", "token", thirdParty, "deviceid", "d1").body.contains("account=tp3"));
        assertTrue(new Browser().get(APP + "/operator/page", "token", operator, "deviceid", "d1").body.contains("operator=op3"));
        assertTrue(new Browser().get(APP + "/third/page", "token", thirdParty, "deviceid", "d1").body.contains("thirdParty=tp3"));
        // The third-party filter refuses an operator token and redirects to login.
        assertEquals(302, new Browser().get(APP + "/third/page", "token", operator, "deviceid", "d1").status);
    }

    @Test
    public void aCookieWhoseSignDoesNotMatchIsClearedAndSentToLogin() {
        // Each row gives the path, the account to log in as, and the name of the cookie to tamper
        // with.
        for (String[] filter : new String[][]{{"/hybrid", "type=operator&uid=op4", "user_name"},
                {"/hybrid", "type=thirdParty&uid=tp7", "third_party_user_name"},
                {"/operator", "type=operator&uid=op5", "user_name"}, {"/third", "type=thirdParty&uid=tp4", "third_party_user_name"}}) {
            Browser browser = login(filter[0], filter[1]);
            // Overwriting one cookie after login leaves the sign no longer matching. The filter
            // must then delete that cookie (Max-Age 0, which Browser drops) and redirect to SSO.
            browser.cookies.put(filter[2], "admin");
            browser.get(APP + filter[0] + "/page");
            assertEquals(filter[0], 302, browser.status);
            assertTrue(browser.location, browser.location.startsWith(SSO + "?redirectUrl="));
            assertFalse(filter[0], browser.cookies.containsKey(filter[2]));
        }
    }

    @Test
    public void excludedUrlsPassWithoutLogin() {
        for (String filter : new String[]{"/hybrid", "/operator", "/third", "/pos", "/user"}) {
            Browser browser = new Browser().get(APP + filter + "/public/info");
            assertEquals(filter, 200, browser.status);
            // Excluded pages run with every context empty.
            assertTrue(browser.body, browser.body.contains("here: account=null operator=null thirdParty=null user=null"));
        }
    }

    @Test
    public void anUnactiveThirdPartyIsSentToActivate() {
        Browser hybrid = login("/hybrid", "type=thirdParty&uid=tp5&status=UNACTIVE");
        hybrid.get(APP + "/hybrid/page");
        // The activate URL carries the page asked for as a scheme-relative redirectUrl.
        assertEquals(APP + "/hybrid/public/activate?redirectUrl=%2F%2Flocalhost%3A"
                + PropertyUtil.getProperty("example-port") + "%2Fhybrid%2Fpage", hybrid.location);
        Browser third = login("/third", "type=thirdParty&uid=tp6&status=UNACTIVE");
        assertEquals(406, third.get(APP + "/third/page").status);
    }

    @Test
    public void aRedirectToAnotherHostIsRefusedOrSentHome() {
        // ticket gets a real ticket without a browser. Each request then calls setTicket directly
        // with a valid sign and a redirectUrl pointing to another host.
        String hybridTicket = ticket("type=operator&uid=op6");
        Browser hybrid = new Browser().get(APP + "/hybrid/setTicket?ticket=" + hybridTicket + "&sign="
                + CookieUtils.buildSign(hybridTicket, hybridTicket)
                + "&redirectUrl=" + ELSEWHERE);
        // The hybrid filter ignores the foreign redirectUrl and sends the browser to the site root
        // instead.
        assertEquals(APP + "/", hybrid.location);
        String operatorTicket = ticket("type=operator&uid=op7");
        Browser operator = new Browser().get(APP + "/operator/setTicket?ticket=" + operatorTicket + "&sign="
                + CookieUtils.buildSign(operatorTicket, operatorTicket)
                + "&redirectUrl=" + ELSEWHERE);
        // The operator CAS filter answers 400 to the foreign redirectUrl.
        assertEquals(400, operator.status);
        // A sign that does not match the ticket gives 401.
        assertEquals(401, new Browser().get(APP + "/operator/setTicket?ticket=" + operatorTicket + "&sign=wrong").status);
    }

    @Test
    public void operatorLoginFilterTakesATokenOrASignedCookie() {
        Browser none = new Browser().get(APP + "/pos/page");
        assertEquals(SSO + "?redirectUrl=%2F%2Flocalhost%3A" + PropertyUtil.getProperty("example-port")
                + "%2Fpos%2Fpage&source=cvs-xman", none.location);
        none.get(APP.replace("localhost", "127.0.0.1") + "/pos/page");
        assertTrue(none.location, none.location.startsWith(SSO + "/new?redirectUrl=%2F%2F127.0.0.1"));

        String token = token("type=operator&uid=op8");
        Browser phone = new Browser().get(APP + "/pos/page", "token", token, "deviceid", "d1");
        assertTrue(phone.body, phone.body.contains("here: account=null operator=op8 "));
        assertTrue(phone.body, phone.body.contains("dubbo: account=op8 operator=op8 "));

        // The cookies come from a login under /operator. Browser sends cookies to every path, so
        // /pos receives them too.
        Browser pc = login("/operator", "type=operator&uid=op9");
        pc.get(APP + "/pos/page");
        assertTrue(pc.body, pc.body.contains("here: account=null operator=op9 "));
        // Changing the signed timestamp cookie makes the cookie set fail its check, so /pos
        // redirects again.
        pc.cookies.put("operator_timestamp", "1");
        assertEquals(302, pc.get(APP + "/pos/page").status);
    }

    @Test
    public void userLoginFilterTakesAnAppUserToken() {
        String token = token("type=user&userId=42&mobile=13800000000&certificated=true");
        Browser user = new Browser().get(APP + "/user/page", "token", token, "deviceid", "d1");
        // A user token fills only UserContext, on the page and on the Dubbo side alike.
        assertTrue(user.body, user.body.contains("here: account=null operator=null thirdParty=null user=42"));
        assertTrue(user.body, user.body.contains("dubbo: account=null operator=null thirdParty=null user=42"));
        Browser none = new Browser().get(APP + "/user/page");
        assertEquals(200, none.status);
        // Without a token the user filter answers 200 with JSON status -100 rather than
        // redirecting.
        assertEquals(-100, JsonUtil.ofMap(none.body, String.class, Object.class).get("status"));
    }
}
