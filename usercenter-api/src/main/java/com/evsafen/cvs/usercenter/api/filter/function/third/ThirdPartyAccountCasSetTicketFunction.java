/*
 * Binds the ticket-to-cookie flow to third-party accounts, using third-party cookie names, the uid
 * as the signed username, the shared AccountChecker and the third-party prefix. Among the shown
 * subclasses it alone overrides addCookiesEx, which adds a CNNAME cookie after the base four.
 * Looking up the account from a ticket stays abstract.
 */
package com.evsafen.cvs.usercenter.api.filter.function.third;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.checker.AccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ThirdPartyAccountCasSetTicketFunction extends CasSetTicketFunction<ThirdPartyAccount> {
    @Override
    protected String getTicketKey() {
        return CasConstants.THIRD_PARTY_TICKET;
    }

    @Override
    protected String getSignKey() {
        return CasConstants.THIRD_PARTY_SIGN_KEY;
    }

    @Override
    protected String getTimestampKey() {
        return CasConstants.THIRD_PARTY_TIMESTAMP;
    }

    @Override
    protected String getUsernameKey() {
        return CasConstants.THIRD_PARTY_USERNAME;
    }

    @Override
    protected String getUserName(ThirdPartyAccount thirdPartyAccount) {
        return thirdPartyAccount.getUid();
    }

    @Override
    protected AccountChecker getChecker() {
        return AccountChecker.INSTANCE;
    }

    @Override
    protected void addCookiesEx(HttpServletRequest request, HttpServletResponse response, String cookieDomainName, ThirdPartyAccount user) {
        // A new timestamp is taken here, so this cookie's expiry can differ by a few milliseconds
        // from that of the base cookies written just before.
        long timestamp = System.currentTimeMillis();
        Date expireTime = new Date(timestamp + CookieUtils.COOKIE_EXPIRED);

        // The CNNAME value is not covered by the sign cookie, which is built only from the ticket,
        // timestamp and username.
        CookieUtils.addCookie(response, CasConstants.THIRD_PARTY_CNNAME, user.getCnName(), expireTime, false, cookieDomainName);
    }

    @Override
    protected String getPrefix() {
        return CasConstants.THIRD_PARTY;
    }
}
