/*
 * Serializable request naming a user and an entry key, with a nested ChargeDetail holding three
 * Money amounts, plus a related pay order id and an activity id. It has no validation or logic:
 * every field has plain accessors, and toString renders them by reflection for logging.
 */
package com.evsafen.cvs.usercenter.api.model.param;

import com.evsafen.api.pojo.Money;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DepositRequest implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances still be read after recompiling; changing
     * it makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5208003920416795392L;
    /**
     * Primitive long, so an unset userId reads as 0 rather than null.
     */
    private long userId;
    private String entryKey;

    /**
     * Static nested class, so it needs no enclosing DepositRequest instance and can be built and
     * serialized on its own; the three amounts are set separately and nothing here checks how they
     * relate.
     */
    public static class ChargeDetail implements Serializable {
        private static final long serialVersionUID = 6377703369113428924L;
        private Money realAmount;
        private Money returnAmount;
        private Money totalAmount;

        public Money getRealAmount() {
            return realAmount;
        }

        public void setRealAmount(Money realAmount) {
            this.realAmount = realAmount;
        }

        public Money getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(Money returnAmount) {
            this.returnAmount = returnAmount;
        }

        public Money getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(Money totalAmount) {
            this.totalAmount = totalAmount;
        }
    }

    private ChargeDetail chargeDetail;
    private String relatedPayOrderId;
    private String activityId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ChargeDetail getChargeDetail() {
        return chargeDetail;
    }

    public void setChargeDetail(ChargeDetail chargeDetail) {
        this.chargeDetail = chargeDetail;
    }

    public String getRelatedPayOrderId() {
        return relatedPayOrderId;
    }

    public void setRelatedPayOrderId(String relatedPayOrderId) {
        this.relatedPayOrderId = relatedPayOrderId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
