package com.evsafen.cvs.usercenter.api.filter.checker;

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

        String sign = CookieUtils.getSameDomainCookie(request, "third_party_sign");
        String ticket = CookieUtils.getSameDomainCookie(request, "third_party_ticket");
        String username = CookieUtils.getSameDomainCookie(request, "third_party_user_name");
        String timestamp = CookieUtils.getSameDomainCookie(request, "third_party_timestamp");

        return SignChecker.checkSign(ticket, timestamp, username, sign);
    }

}
