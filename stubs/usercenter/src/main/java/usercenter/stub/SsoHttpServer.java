/*
 * Stand-in for the user center's web side: the SSO login page the filters redirect to, the token
 * call of phone and app clients, and the four signed ticket calls that UserClient makes over HTTP.
 */
package usercenter.stub;

import com.evsafen.api.json.JsonUtil;
import com.evsafen.biz.APIResponse;
import com.evsafen.cvs.usercenter.api.client.UserClient;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.AccountStatusName;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import static org.apache.commons.lang3.StringEscapeUtils.escapeHtml4;

import org.apache.commons.lang3.StringUtils;

class SsoHttpServer {

    private static final String LOGIN_FORM = "<html><body><form method=\"get\">"
            + "<select name=\"type\"><option>operator</option><option>thirdParty</option></select>"
            + " uid <input name=\"uid\"> cnName <input name=\"cnName\"> status <input name=\"status\">"
            + "<input type=\"hidden\" name=\"redirectUrl\" value=\"%s\">"
            + "<input type=\"hidden\" name=\"setTicketUrl\" value=\"%s\">"
            + "<button>login</button></form></body></html>";

    static void start(int port, String httpKey) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sso/login", exchange -> login(exchange, query(exchange)));
        server.createContext("/token", exchange -> token(exchange, query(exchange)));
        signed(server, httpKey, "/usercenter/sso/operator/validateTicket/v1",
                (ticket, cas) -> cas.validateOperatorTicket(ticket));
        signed(server, httpKey, "/usercenter/sso/operator/logoutTicket/v1", (ticket, cas) -> cas.logoutOperatorTicket(ticket));
        signed(server, httpKey, "/usercenter/thirdparty/validateTicket/v2",
                (ticket, cas) -> cas.validateThirdPartyTicket(ticket));
        signed(server, httpKey, "/usercenter/thirdparty/logoutTicket/v2", (ticket, cas) -> cas.logoutThirdPartyTicket(ticket));
        server.start();
    }

    /** Without a uid the page shows its form; with one it issues a ticket and sends it to setTicketUrl. */
    private static void login(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirectUrl = StringUtils.defaultString(query.get("redirectUrl"));
        String setTicketUrl = query.get("setTicketUrl");
        if (StringUtils.isEmpty(query.get("uid"))) {
            answer(exchange, 200, "text/html; charset=UTF-8", String.format(LOGIN_FORM, escapeHtml4(redirectUrl),
                    escapeHtml4(StringUtils.defaultString(setTicketUrl))));
            return;
        }
        if (StringUtils.isEmpty(setTicketUrl)) {
            answer(exchange, 400, "text/plain; charset=UTF-8", "setTicketUrl is needed");
            return;
        }
        String ticket = UserCenterStub.issueTicket(account(query));
        exchange.getResponseHeaders().set("Location", setTicketUrl + (setTicketUrl.contains("?") ? "&" : "?")
                + "ticket=" + ticket + "&sign=" + CookieUtils.buildSign(ticket, ticket)
                + "&redirectUrl=" + URLEncoder.encode(redirectUrl, StandardCharsets.UTF_8));
        answer(exchange, 302, "text/plain; charset=UTF-8", "");
    }

    /** type operator or thirdParty: a token bound to deviceid; type user: an RSA token of the app user. */
    private static void token(HttpExchange exchange, Map<String, String> query) throws IOException {
        String deviceId = query.get("deviceid");
        if (StringUtils.isEmpty(deviceId)) {
            answer(exchange, 400, "application/json", JsonUtil.toJson(APIResponse.error("deviceid is needed")));
            return;
        }
        String token = "user".equals(query.get("type"))
                ? UserCenterStub.USER_TOKENS.encrypt(Long.parseLong(query.get("userId")) + "#"
                + StringUtils.defaultString(query.get("mobile")) + "#" + deviceId + "#"
                + Boolean.parseBoolean(query.get("certificated")))
                : UserCenterStub.issueToken(deviceId, account(query));
        ok(exchange, token);
    }

    private static Object account(Map<String, String> query) {
        if ("thirdParty".equals(query.get("type"))) {
            ThirdPartyAccount account = new ThirdPartyAccount();
            account.setUid(query.get("uid"));
            account.setCnName(query.get("cnName"));
            account.setStatus(StringUtils.defaultIfEmpty(query.get("status"), AccountStatusName.OK));
            return account;
        }
        return OperatorInfo.of(query.get("uid"), 0, query.get("source"), query.get("cnName"));
    }

    private static void signed(HttpServer server, String httpKey, String path,
                               BiFunction<String, UserCenterStub.Cas, Object> call) {
        server.createContext(path, exchange -> {
            Map<String, String> query = query(exchange);
            String ticket = query.get("ticket");
            if (!UserClient.checkSign(ticket, query.get("sysCode"), query.get("sign"), httpKey)) {
                answer(exchange, 200, "application/json", JsonUtil.toJson(APIResponse.error(403, "sign error")));
                return;
            }
            ok(exchange, call.apply(ticket, new UserCenterStub.Cas()));
        });
    }

    private static void ok(HttpExchange exchange, Object data) throws IOException {
        APIResponse<Object> response = new APIResponse<>();
        response.setData(data);
        answer(exchange, 200, "application/json", JsonUtil.toJson(response));
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : StringUtils.split(StringUtils.defaultString(raw), '&')) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                    parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
