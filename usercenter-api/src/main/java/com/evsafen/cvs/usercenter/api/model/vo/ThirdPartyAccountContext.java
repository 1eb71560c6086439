/*
 * Keeps a third-party account record and a login record per thread in static ThreadLocals. Its
 * login slot is separate from OperatorContext's, so setting one does not fill the other.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

public class ThirdPartyAccountContext {

    private static final ThreadLocal<ThirdPartyAccount> THIRD_PARTY_ACCOUNT_THREAD_LOCAL = new ThreadLocal<>();

    private static final ThreadLocal<LoginInfo> LOGIN_INFO_THREAD_LOCAL = new ThreadLocal<>();

    public static ThirdPartyAccount getThirdPartyAccount() {
        return THIRD_PARTY_ACCOUNT_THREAD_LOCAL.get();
    }

    public static void setThirdPartyAccount(ThirdPartyAccount thirdPartyAccount) {
        THIRD_PARTY_ACCOUNT_THREAD_LOCAL.set(thirdPartyAccount);
    }

    public static LoginInfo getLoginInfo() {
        return LOGIN_INFO_THREAD_LOCAL.get();
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        LOGIN_INFO_THREAD_LOCAL.set(loginInfo);
    }

    /**
     * Removes both values for the current thread; on pooled threads, call it when the work ends or
     * the next task inherits them.
     */
    public static void release() {
        THIRD_PARTY_ACCOUNT_THREAD_LOCAL.remove();
        LOGIN_INFO_THREAD_LOCAL.remove();
    }

}
