/*
 * Holds the current thread's account state in four ThreadLocals: an operator, a third-party
 * account, login info, and a type marker that picks between the first two. setAccount stores an
 * account and sets the type from its runtime class. getAccount, getUid, getCnName, isOperator and
 * isThirdParty all read that type first, and the three getters return null when it is unset or
 * unknown. Login info does not depend on the type. Values stay bound to the thread, so release
 * must run when a request ends, or a later task on a pooled thread would read the previous
 * account.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;

/**
 * 用户账号信息上下文，以 {@link ThreadLocal} 保存当前线程的账号信息
 */
public class AccountContext {

    private static final ThreadLocal<ThirdPartyAccount> THIRD_PARTY_ACCOUNT_THREAD_LOCAL = new ThreadLocal<>();

    private static final ThreadLocal<OperatorInfo> OPERATOR_INFO_THREAD_LOCAL = new ThreadLocal<>();

    private static final ThreadLocal<LoginInfo> LOGIN_INFO_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * Only CasConstants.OPERATOR_CONTEXT and THIRD_PARTY_CONTEXT select an account; with any other
     * value the dispatching getters return null.
     */
    private static final ThreadLocal<String> TYPE = new ThreadLocal<>();

    /**
     * 根据 type 返回不同的 Account 信息
     */
    public static Object getAccount() {
        if (CasConstants.OPERATOR_CONTEXT.equals(getType())) {
            return OPERATOR_INFO_THREAD_LOCAL.get();
        } else if (CasConstants.THIRD_PARTY_CONTEXT.equals(getType())) {
            return THIRD_PARTY_ACCOUNT_THREAD_LOCAL.get();
        }
        return null;
    }

    /**
     * 设置 Operator 或者 ThirdPartyAccount 信息
     */
    public static void setAccount(Object account){
        // The two checks are independent, so storing one kind leaves the other kind's ThreadLocal
        // as it was, and the type decides which one is read. A null or an object of any other
        // class changes nothing, including the type.
        if (account instanceof ThirdPartyAccount){
            THIRD_PARTY_ACCOUNT_THREAD_LOCAL.set((ThirdPartyAccount) account);
            setType(CasConstants.THIRD_PARTY_CONTEXT);
        }
        if (account instanceof OperatorInfo){
            OPERATOR_INFO_THREAD_LOCAL.set((OperatorInfo) account);
            setType(CasConstants.OPERATOR_CONTEXT);
        }
    }

    /**
     * 获取 loginInfo
     */
    public static LoginInfo getLoginInfo(){
        return LOGIN_INFO_THREAD_LOCAL.get();
    }

    /**
     * 设置 loginInfo
     */
    public static void setLoginInfo(LoginInfo loginInfo){
        LOGIN_INFO_THREAD_LOCAL.set(loginInfo);
    }

    /**
     * 释放当前线程保存的信息
     */
    public static void release(){
        // Clears all four values, including login info, so a reused thread starts empty.
        THIRD_PARTY_ACCOUNT_THREAD_LOCAL.remove();
        OPERATOR_INFO_THREAD_LOCAL.remove();
        LOGIN_INFO_THREAD_LOCAL.remove();
        TYPE.remove();
    }

    public static OperatorInfo getOperator() {
        return OPERATOR_INFO_THREAD_LOCAL.get();
    }

    public static ThirdPartyAccount getThirdPartyAccount() {
        return THIRD_PARTY_ACCOUNT_THREAD_LOCAL.get();
    }

    public static boolean isOperator() {
        return CasConstants.OPERATOR_CONTEXT.equals(getType());
    }

    public static boolean isThirdParty() {
        return CasConstants.THIRD_PARTY_CONTEXT.equals(getType());
    }

    /**
     * 返回当前账号的 uid，没有账号时返回 null
     */
    public static String getUid(){
        // Example: after setAccount(operator) the type is the operator context, so this returns
        // the operator's uid even if a third-party account was stored earlier on this thread.
        if (CasConstants.OPERATOR_CONTEXT.equals(getType())) {
            OperatorInfo operatorInfo = OPERATOR_INFO_THREAD_LOCAL.get();
            return (operatorInfo == null) ? null : operatorInfo.getUid();
        } else if (CasConstants.THIRD_PARTY_CONTEXT.equals(getType())) {
            ThirdPartyAccount thirdPartyAccount = THIRD_PARTY_ACCOUNT_THREAD_LOCAL.get();
            return (thirdPartyAccount == null) ? null : thirdPartyAccount.getUid();
        }
        return null;
    }

    public static String getType() {
        return TYPE.get();
    }

    /**
     * Sets only the marker and stores no account, so getAccount may then return null or an account
     * stored earlier on this thread.
     */
    public static void setType(String type) {
        TYPE.set(type);
    }

    /**
     * 返回当前账号的 cnName，没有账号时返回 null
     */
    public static String getCnName(){
        if (CasConstants.OPERATOR_CONTEXT.equals(getType())) {
            OperatorInfo operatorInfo = OPERATOR_INFO_THREAD_LOCAL.get();
            return (operatorInfo == null) ? null : operatorInfo.getCnName();
        } else if (CasConstants.THIRD_PARTY_CONTEXT.equals(getType())) {
            ThirdPartyAccount thirdPartyAccount = THIRD_PARTY_ACCOUNT_THREAD_LOCAL.get();
            return (thirdPartyAccount == null) ? null : thirdPartyAccount.getCnName();
        }
        return null;
    }

}
