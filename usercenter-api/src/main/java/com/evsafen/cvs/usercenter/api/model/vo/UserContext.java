package com.evsafen.cvs.usercenter.api.model.vo;

/**
 * Per-thread holder for the current app user and login, like OperatorContext; release() must run
 * when the request ends.
 */
public class UserContext {

    private static final ThreadLocal<UserInfo> USER_INFO_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * This slot is distinct from the one in AccountContext, so setting login info in one class
     * leaves the other empty.
     */
    private static final ThreadLocal<LoginInfo> LOGIN_INFO_THREAD_LOCAL = new ThreadLocal<>();

    public static UserInfo getUserInfo() {
        return USER_INFO_THREAD_LOCAL.get();
    }

    public static void setUserInfo(UserInfo userInfo) {
        USER_INFO_THREAD_LOCAL.set(userInfo);
    }

    public static LoginInfo getLoginInfo() {
        return LOGIN_INFO_THREAD_LOCAL.get();
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        LOGIN_INFO_THREAD_LOCAL.set(loginInfo);
    }

    /**
     * Clears both slots so a pooled thread does not carry this user into the next request.
     */
    public static void release() {
        USER_INFO_THREAD_LOCAL.remove();
        LOGIN_INFO_THREAD_LOCAL.remove();
    }
}
