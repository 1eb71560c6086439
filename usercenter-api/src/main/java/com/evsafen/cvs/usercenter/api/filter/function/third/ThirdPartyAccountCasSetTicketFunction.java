package com.evsafen.cvs.usercenter.api.filter.function.third;

import com.evsafen.cvs.usercenter.api.filter.checker.AccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Third-party account login; all cookie names carry the "third_party_" prefix handed to the
 * checker.
 */
public abstract class ThirdPartyAccountCasSetTicketFunction extends CasSetTicketFunction<ThirdPartyAccount> {
    @Override
    protected String getTicketKey() {
        return "third_party_ticket";
    }

    @Override
    protected String getSignKey() {
        return "third_party_sign";
    }

    @Override
    protected String getTimestampKey() {
        return "third_party_timestamp";
    }

    @Override
    protected String getUsernameKey() {
        return "third_party_user_name";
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
        // Takes its own timestamp, so this expiry can be a few milliseconds later than the signed
        // cookies' expiry.
        long timestamp = System.currentTimeMillis();
        Date expireTime = new Date(timestamp + CookieUtils.COOKIE_EXPIRED);

        // The display name is not covered by the sign, so its value carries no integrity check.
        CookieUtils.addCookie(response, "third_party_cn_name", user.getCnName(), expireTime, false, cookieDomainName);
    }

    @Override
    protected String getPrefix() {
        return "third_party_";
    }
}
