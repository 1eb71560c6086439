/*
 * Checks whether a request carries a valid operator sign. It reads the sign, ticket, username and
 * timestamp cookies under the OPERATOR keys and lets SignChecker.checkSign decide. The checker
 * keeps no per-request fields, so the shared INSTANCE can serve every request.
 */
package com.evsafen.cvs.usercenter.api.filter.checker;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;

import java.util.function.Predicate;

import javax.servlet.http.HttpServletRequest;

public class OperatorAccountChecker implements Predicate<HttpServletRequest> {

    public static OperatorAccountChecker INSTANCE = new OperatorAccountChecker();

    /**
     * 测试给定的cookie信息和cookie中的签名是否一致
     *
     * @param request
     * @return
     */
    @Override
    public boolean test(HttpServletRequest request) {
        String sign = CookieUtils.getSameDomainCookie(request, CasConstants.OPERATOR_SIGN_KEY);
        String ticket = CookieUtils.getSameDomainCookie(request, CasConstants.OPERATOR_TICKET);
        String username = CookieUtils.getSameDomainCookie(request, CasConstants.OPERATOR_USERNAME);
        String timestamp = CookieUtils.getSameDomainCookie(request, CasConstants.OPERATOR_TIMESTAMP);
        // The sign cookie is read first but passed last, because checkSign takes ticket,
        // timestamp, username and then sign. Reordering the arguments would feed it the wrong
        // fields.
        return SignChecker.checkSign(ticket, timestamp, username, sign);
    }
}
