/*
 * Error codes, all negative, each paired with a Chinese message and exposed through WMessage.
 */
package com.evsafen.cvs.usercenter.api.exception;

import com.evsafen.api.pojo.WMessage;

public enum ErrorMessage implements WMessage {
    /**
     * desc holds a raw template, and the %s here must be filled by the caller, for example with
     * the number of attempts left.
     */
    WRONG_PASSWORD(-1, "支付密码不正确,您还可以输入%s次"),
    WRONG_NUMBER_LIMIT(-2, "支付密码已经锁定,3小时后自动解锁,您可以点击找回密码按钮,通过重置密码来立即解锁"),
    NO_USER(-3, "无此用户"),
    EXCEED_LIMIT(-4, "免密支付超过限额"),
    WRONG_PASSWORD_V2(-5, "支付密码不正确,您还可以输入%s次");

    int code;
    String desc;

    ErrorMessage(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
