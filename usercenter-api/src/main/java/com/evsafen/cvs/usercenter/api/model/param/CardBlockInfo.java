/*
 * Pairs one PrepaidBatchDetailBean with one PrepaidBindDetailBean in a Serializable holder; both
 * start null and are independent, so either may be set alone.
 */
package com.evsafen.cvs.usercenter.api.model.param;

import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBatchDetailBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBindDetailBean;

import java.io.Serializable;

public class CardBlockInfo implements Serializable {

    /**
     * Java serialization of this holder succeeds only if each non-null bean it holds is itself
     * Serializable.
     */
    private PrepaidBatchDetailBean batchDetailBean;

    private PrepaidBindDetailBean bindDetailBean;

    public PrepaidBatchDetailBean getBatchDetailBean() {
        return batchDetailBean;
    }

    public void setBatchDetailBean(PrepaidBatchDetailBean batchDetailBean) {
        this.batchDetailBean = batchDetailBean;
    }

    public PrepaidBindDetailBean getBindDetailBean() {
        return bindDetailBean;
    }

    public void setBindDetailBean(PrepaidBindDetailBean bindDetailBean) {
        this.bindDetailBean = bindDetailBean;
    }


}
