/*
 * Keeps an operator record and a login record per thread in static ThreadLocals, so later code on
 * the same thread reads them without passing them along.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

public class OperatorContext {

    private static final ThreadLocal<OperatorInfo> OPERATOR_INFO_THREAD_LOCAL = new ThreadLocal<>();

    private static final ThreadLocal<LoginInfo> LOGIN_INFO_THREAD_LOCAL = new ThreadLocal<>();

    public static OperatorInfo getOperatorInfo(){
        return OPERATOR_INFO_THREAD_LOCAL.get();
    }

    public static void setOperatorInfo(OperatorInfo operatorInfo) {
        OPERATOR_INFO_THREAD_LOCAL.set(operatorInfo);
    }

    public static LoginInfo getLoginInfo(){
        return LOGIN_INFO_THREAD_LOCAL.get();
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        LOGIN_INFO_THREAD_LOCAL.set(loginInfo);
    }

    /**
     * Clears both slots; on pooled threads, skipping this lets the next task read the previous
     * task's values.
     */
    public static void release(){
        OPERATOR_INFO_THREAD_LOCAL.remove();
        LOGIN_INFO_THREAD_LOCAL.remove();
    }

}
