package com.evsafen.cvs.usercenter.api.filter.function.third;

import com.evsafen.cvs.usercenter.api.filter.function.CasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Third-party logout; must remove every cookie ThirdPartyAccountCasSetTicketFunction writes under
 * the same names.
 */
public abstract class ThirdPartyAccountCasLogoutFunction extends CasLogoutFunction<ThirdPartyAccount> {
    @Override
    public void clearCookie(HttpServletRequest request, HttpServletResponse response, String domain) {
        CookieUtils.removeAllCookie(request, response, "third_party_ticket", domain);
        CookieUtils.removeAllCookie(request, response, "third_party_user_name", domain);
        CookieUtils.removeAllCookie(request, response, "third_party_sign", domain);
        CookieUtils.removeAllCookie(request, response, "third_party_cn_name", domain);
        CookieUtils.removeAllCookie(request, response, "third_party_timestamp", domain);
    }

    @Override
    protected String getKey() {
        return "third_party_ticket";
    }
}
