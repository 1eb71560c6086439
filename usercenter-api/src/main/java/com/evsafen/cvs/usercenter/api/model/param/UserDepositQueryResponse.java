/*
 * Serializable response holding a flag, a user group string and a list of DepositAmountAo, with
 * plain accessors and a reflective toString.
 */
package com.evsafen.cvs.usercenter.api.model.param;

import com.evsafen.cvs.usercenter.api.model.vo.DepositAmountAo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserDepositQueryResponse implements Serializable {

    /**
     * Primitive boolean, so it is false until set; the getter uses the JavaBeans is-prefix form,
     * which gives the property name hasDepositRecord.
     */
    private boolean hasDepositRecord;
    private String userGroup;

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    /**
     * The list is null until set, so readers must handle null as well as an empty list.
     */
    private List<DepositAmountAo> depositAmountAos;

    public boolean isHasDepositRecord() {
        return hasDepositRecord;
    }

    public void setHasDepositRecord(boolean hasDepositRecord) {
        this.hasDepositRecord = hasDepositRecord;
    }

    public List<DepositAmountAo> getDepositAmountAos() {
        return depositAmountAos;
    }

    public void setDepositAmountAos(List<DepositAmountAo> depositAmountAos) {
        this.depositAmountAos = depositAmountAos;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
