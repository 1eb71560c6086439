/*
 * String constants for account states: normal, not activated and deleted, compared as strings.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

public interface AccountStatusName {
    /**
     * 正常
     */
    String OK = "OK";

    /**
     * 未激活
     */
    String UNACTIVE = "UNACTIVE";

    /**
     * 已删除
     */
    String DELETED = "DELETED";
}
