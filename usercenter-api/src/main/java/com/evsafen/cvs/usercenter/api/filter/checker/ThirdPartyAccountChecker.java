/*
 * Does the same check as the operator checker for third-party accounts. It reads the sign, ticket,
 * username and timestamp cookies under the THIRD_PARTY keys and lets SignChecker.checkSign decide.
 * Being a Predicate, it can be combined with the operator checker through or().
 */
package com.evsafen.cvs.usercenter.api.filter.checker;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;

import java.util.function.Predicate;

import javax.servlet.http.HttpServletRequest;

public class ThirdPartyAccountChecker implements Predicate<HttpServletRequest> {

    public static ThirdPartyAccountChecker INSTANCE = new ThirdPartyAccountChecker();


    /**
     * 校验客户端请求cookie 中携带的签名是否合法
     *
     * @param request httpRequest，用户需要自行获取
     * @return
     */
    @Override
    public boolean test(HttpServletRequest request) {

        String sign = CookieUtils.getSameDomainCookie(request, CasConstants.THIRD_PARTY_SIGN_KEY);
        String ticket = CookieUtils.getSameDomainCookie(request, CasConstants.THIRD_PARTY_TICKET);
        String username = CookieUtils.getSameDomainCookie(request, CasConstants.THIRD_PARTY_USERNAME);
        String timestamp = CookieUtils.getSameDomainCookie(request, CasConstants.THIRD_PARTY_TIMESTAMP);

        // Argument order is ticket, timestamp, username, sign, the same order the operator checker
        // uses.
        return SignChecker.checkSign(ticket, timestamp, username, sign);
    }

}
