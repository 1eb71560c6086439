/*
 * Checks whether the login cookies for one account type carry a valid signature. It reads the
 * sign, ticket, user name and timestamp cookies named by a prefix and passes them to SignChecker.
 */
package com.evsafen.cvs.usercenter.api.filter.checker;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;

import javax.servlet.http.HttpServletRequest;

public class AccountChecker {

    /**
     * Shared instance; the class keeps no state between calls.
     */
    public static AccountChecker INSTANCE = new AccountChecker();

    /**
     * With prefix "third_party_" it reads third_party_sign, third_party_ticket,
     * third_party_user_name and third_party_timestamp; with "operator_" it reads the same except
     * plain user_name.
     */
    public boolean test(HttpServletRequest request, String prefix) {
        String sign = CookieUtils.getSameDomainCookie(request, prefix + CasConstants.SIGN_KEY);
        String ticket = CookieUtils.getSameDomainCookie(request, prefix + CasConstants.TICKET);
        //员工的用户名为user_name, 第三方用户的为prefix+user_name
        String username = CookieUtils.getSameDomainCookie(request,
                CasConstants.OPERATOR.equals(prefix) ? CasConstants.USERNAME : prefix + CasConstants.USERNAME);
        String timestamp = CookieUtils.getSameDomainCookie(request, prefix + CasConstants.TIMESTAMP);
        // Returns false if any cookie is absent, because SignChecker rejects empty values.
        return SignChecker.checkSign(ticket, timestamp, username, sign);
    }
}
