/*
 * Cookie names and parameter keys for single sign-on, kept as interface constants. Cookie names
 * are built from a prefix and a shared base name: THIRD_PARTY plus SIGN_KEY gives
 * "third_party_sign", which equals THIRD_PARTY_SIGN_KEY, and OPERATOR plus TICKET gives
 * "operator_ticket", which equals OPERATOR_TICKET. AccountChecker relies on this by joining a
 * prefix with the base names at run time.
 */
package com.evsafen.cvs.usercenter.api.constant;

public interface CasConstants {
    String ssoLoginUrl = "ssoLoginUrl";
    String logoutUrl = "logoutUrl";
    String app = "app";
    String setTicketUrl = "setTicketUrl";
    String redirectUrl = "redirectUrl";
    String ticket = "ticket";
    String sign = "sign";
    String needActive = "needActive";
    String activeUrl = "activeUrl";
    String cookieDomain = "cookieDomain";
    String url = "url";
    // third party cookie
    String THIRD_PARTY = "third_party_";
    String THIRD_PARTY_CNNAME = "third_party_cn_name";

    // operator cookie
    String OPERATOR = "operator_";
    //common cookie
    String TICKET = "ticket";
    /**
     * Base names that AccountChecker joins to a prefix; changing one changes every prefixed cookie
     * name it reads.
     */
    String SIGN_KEY = "sign";
    String USERNAME = "user_name";
    String TIMESTAMP = "timestamp";

    String THIRD_PARTY_TICKET = "third_party_ticket";
    String THIRD_PARTY_SIGN_KEY = "third_party_sign";
    String THIRD_PARTY_USERNAME = "third_party_user_name";
    String THIRD_PARTY_TIMESTAMP = "third_party_timestamp";

    String OPERATOR_TICKET = "operator_ticket";
    String OPERATOR_SIGN_KEY = "operator_sign";
    /**
     * Operators use the unprefixed user_name cookie, the same value as USERNAME, and
     * AccountChecker reads USERNAME without a prefix when the prefix is OPERATOR.
     */
    String OPERATOR_USERNAME = "user_name";
    String OPERATOR_TIMESTAMP = "operator_timestamp";


    String OPERATOR_CONTEXT = "operator";
    String THIRD_PARTY_CONTEXT = "thirdParty";

}
