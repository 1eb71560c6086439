/*
 * Returns the outcome of a deposit request as a serializable value: a pay order number, a deposit
 * order number and a list of pay types, with a constructor that presets only the pay order number.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DepositOrderVo implements Serializable{
    /**
     * Fixed value keeps serialized forms compatible across builds; changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4499015618597364701L;

    /**
     * 充值ID
     */
    private String payOrderNo;

    /**
     * 充值订单号
     */
    private  String depositOrderNo;

    /**
     * Left null by both constructors, so getPayTypeList returns null until a list is set.
     */
    private List<String> payTypeList;

    public DepositOrderVo() {
    }

    public DepositOrderVo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getDepositOrderNo() {
        return depositOrderNo;
    }

    public void setDepositOrderNo(String depositOrderNo) {
        this.depositOrderNo = depositOrderNo;
    }

    public List<String> getPayTypeList() {
        return payTypeList;
    }

    public void setPayTypeList(List<String> payTypeList) {
        this.payTypeList = payTypeList;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
