package com.evsafen.cvs.usercenter.api.filter.function.operator;

import com.evsafen.cvs.usercenter.api.filter.CookieUtils;
import com.evsafen.cvs.usercenter.api.filter.function.CasLogoutFunction;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class OperatorCasLogoutFunction extends CasLogoutFunction<OperatorInfo> {

    @Override
    public void clearCookie(HttpServletRequest request, HttpServletResponse response, String domain) {
        CookieUtils.removeAllCookie(request, response, "operator_ticket", domain);
        CookieUtils.removeAllCookie(request, response, "operator_sign", domain);
        CookieUtils.removeAllCookie(request, response, "user_name", domain);
        CookieUtils.removeAllCookie(request, response, "operator_timestamp", domain);
    }

    @Override
    protected String getKey() {
        return "operator_ticket";
    }

}
