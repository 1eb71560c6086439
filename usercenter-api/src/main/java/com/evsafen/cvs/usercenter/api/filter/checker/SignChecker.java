/*
 * Validates a login signature by rebuilding it from ticket, timestamp and user name with
 * CookieUtils.buildSign and comparing it with the supplied sign.
 */
package com.evsafen.cvs.usercenter.api.filter.checker;

import com.evsafen.cvs.usercenter.api.filter.hybrid.CookieUtils;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class SignChecker {

    /**
     * 校验签名信息
     *
     * @param ticket
     * @param timestamp
     * @param username
     * @param sign
     * @return
     */
    public static boolean checkSign(String ticket, String timestamp, String username, String sign) {
        // If any of the four values is null or empty, filter drops the true flag and orElse
        // returns false, so buildSign is never called; otherwise the result is the string equality
        // of the rebuilt and supplied signs.
        return Optional.of(StringUtils.isNotEmpty(sign)
                && StringUtils.isNotEmpty(ticket)
                && StringUtils.isNotEmpty(username)
                && StringUtils.isNotEmpty(timestamp))
                .filter(o -> o)
                .map(o -> StringUtils.equals(CookieUtils.buildSign(ticket, timestamp, username), sign))
                .orElse(false);
    }
}
