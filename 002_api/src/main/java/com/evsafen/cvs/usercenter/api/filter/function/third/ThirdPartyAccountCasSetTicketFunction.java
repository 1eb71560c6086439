package com.evsafen.cvs.usercenter.api.filter.function.third;

import com.evsafen.cvs.usercenter.api.filter.CookieUtils;
import com.evsafen.cvs.usercenter.api.filter.checker.ThirdPartyAccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

import java.util.Date;
import java.util.function.Predicate;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
    protected String getUserName(ThirdPartyAccount user) {
        return user.getUid();
    }

    @Override
    protected Predicate<HttpServletRequest> getChecker() {
        return ThirdPartyAccountChecker.INSTANCE;
    }

    @Override
    protected void addCookiesEx(HttpServletRequest request, HttpServletResponse response, String cookieDomainName,
                                ThirdPartyAccount user) {
        long timestamp = System.currentTimeMillis();
        Date expireTime = new Date(timestamp + CookieUtils.COOKIE_EXPIRED);
        CookieUtils.addCookie(response, "third_party_cn_name", user.getCnName(), expireTime, false, cookieDomainName);
    }

}
