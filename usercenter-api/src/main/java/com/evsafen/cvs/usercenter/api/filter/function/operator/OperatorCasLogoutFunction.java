/*
 * Supplies the operator cookie names to the shared logout flow. The ticket is read from the
 * operator ticket cookie, and logout removes the ticket, sign, username and timestamp cookies for
 * the given domain. Clearing the stored ticket is left to subclasses.
 */
package com.evsafen.cvs.usercenter.api.filter.function.operator;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.function.CasLogoutFunction;
import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class OperatorCasLogoutFunction extends CasLogoutFunction<OperatorInfo> {

    @Override
    public void clearCookie(HttpServletRequest request, HttpServletResponse response, String domain) {
        // These four names are the same cookies that the operator set-ticket function writes
        // through its key getters.
        CookieUtils.removeAllCookie(request, response, CasConstants.OPERATOR_TICKET, domain);
        CookieUtils.removeAllCookie(request, response, CasConstants.OPERATOR_SIGN_KEY, domain);
        CookieUtils.removeAllCookie(request, response, CasConstants.OPERATOR_USERNAME, domain);
        CookieUtils.removeAllCookie(request, response, CasConstants.OPERATOR_TIMESTAMP, domain);
    }

    @Override
    protected String getKey() {
        return CasConstants.OPERATOR_TICKET;
    }
}
