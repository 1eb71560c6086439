package com.evsafen.cvs.usercenter.api.filter.checker;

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
        String sign = CookieUtils.getSameDomainCookie(request, "operator_sign");
        String ticket = CookieUtils.getSameDomainCookie(request, "operator_ticket");
        String username = CookieUtils.getSameDomainCookie(request, "user_name");
        String timestamp = CookieUtils.getSameDomainCookie(request, "operator_timestamp");
        return SignChecker.checkSign(ticket, timestamp, username, sign);
    }
}
