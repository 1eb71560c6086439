/*
 * Error codes for a duplicated name or phone, as plain strings.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

public interface ThirdPartyAccountAddResultErrorCode {
    /**
     * 账号重复相关直接报错
     */
    String duplicatedName = "duplicatedName";

    String duplicatedPhone = "duplicatedPhone";
}
