/*
 * Bundles a PrepaidBatchBean with a list of PrepaidBatchDetailBean and a list of
 * PrepaidCardEncryptBean for serialization. Both lists start as empty mutable ArrayLists built by
 * Guava, so callers can add to them right away without a null check unless a setter has replaced
 * them.
 */
package com.evsafen.cvs.usercenter.api.model.param;

import com.google.common.collect.Lists;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBatchBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBatchDetailBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidCardEncryptBean;

import java.io.Serializable;
import java.util.List;

public class CardAuditInfo implements Serializable {

    /**
     * These fields have package access, so classes in this package can read or replace them
     * without going through the accessors.
     */
    List<PrepaidBatchDetailBean> detailList = Lists.newArrayList();
    PrepaidBatchBean prepaidBatchBean;
    List<PrepaidCardEncryptBean> encryptList = Lists.newArrayList();

    public List<PrepaidBatchDetailBean> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<PrepaidBatchDetailBean> detailList) {
        this.detailList = detailList;
    }

    public PrepaidBatchBean getPrepaidBatchBean() {
        return prepaidBatchBean;
    }

    public void setPrepaidBatchBean(PrepaidBatchBean prepaidBatchBean) {
        this.prepaidBatchBean = prepaidBatchBean;
    }

    public List<PrepaidCardEncryptBean> getEncryptList() {
        return encryptList;
    }

    public void setEncryptList(List<PrepaidCardEncryptBean> encryptList) {
        this.encryptList = encryptList;
    }


}
