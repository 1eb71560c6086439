/*
 * Serializable request carrying a user id and a Money amount, with reflective toString output such
 * as UserDepositQueryRequest[userId=7,payMoney=...].
 */
package com.evsafen.cvs.usercenter.api.model.param;

import com.evsafen.api.pojo.Money;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserDepositQueryRequest implements Serializable {

    /**
     * As a primitive long, userId defaults to 0 until set, while payMoney stays null until set.
     */
    private long userId;
    private Money payMoney;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Money getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(Money payMoney) {
        this.payMoney = payMoney;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
