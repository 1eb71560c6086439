/*
 * Applies the shared logout flow to third-party accounts. The ticket is read from the third-party
 * ticket cookie, and logout deletes five cookies for the domain: the four base cookies plus the
 * CNNAME cookie. Clearing the stored ticket is left to subclasses.
 */
package com.evsafen.cvs.usercenter.api.filter.function.third;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.function.CasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ThirdPartyAccountCasLogoutFunction extends CasLogoutFunction<ThirdPartyAccount> {
    @Override
    public void clearCookie(HttpServletRequest request, HttpServletResponse response, String domain) {
        CookieUtils.removeAllCookie(request, response, CasConstants.THIRD_PARTY_TICKET, domain);
        CookieUtils.removeAllCookie(request, response, CasConstants.THIRD_PARTY_USERNAME, domain);
        CookieUtils.removeAllCookie(request, response, CasConstants.THIRD_PARTY_SIGN_KEY, domain);
        // Of the shown set-ticket code, only the third-party addCookiesEx hook writes the CNNAME
        // cookie, so it has to be removed here as well.
        CookieUtils.removeAllCookie(request, response, CasConstants.THIRD_PARTY_CNNAME, domain);
        CookieUtils.removeAllCookie(request, response, CasConstants.THIRD_PARTY_TIMESTAMP, domain);
    }

    @Override
    protected String getKey() {
        return CasConstants.THIRD_PARTY_TICKET;
    }
}
