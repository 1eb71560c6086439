/*
 * Carries one PrepaidBindBatchBean together with a list of PrepaidBindDetailBean and a list of
 * PrepaidBatchDetailBean as a single Serializable argument. It adds no logic, and every field
 * stays null until its setter runs.
 */
package com.evsafen.cvs.usercenter.api.model.param;

import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBatchDetailBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBindBatchBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBindDetailBean;

import java.io.Serializable;
import java.util.List;

public class BatchBindHandlerRequest implements Serializable {

    private PrepaidBindBatchBean batchBean;

    /**
     * The getter hands back this same list reference, not a copy, so changes a caller makes to it
     * are seen by every holder of this request.
     */
    private List<PrepaidBindDetailBean> bindCardList;

    private List<PrepaidBatchDetailBean> batchDetailList;

    public PrepaidBindBatchBean getBatchBean() {
        return batchBean;
    }

    public void setBatchBean(PrepaidBindBatchBean batchBean) {
        this.batchBean = batchBean;
    }

    public List<PrepaidBindDetailBean> getBindCardList() {
        return bindCardList;
    }

    public void setBindCardList(List<PrepaidBindDetailBean> bindCardList) {
        this.bindCardList = bindCardList;
    }

    public List<PrepaidBatchDetailBean> getBatchDetailList() {
        return batchDetailList;
    }

    public void setBatchDetailList(List<PrepaidBatchDetailBean> batchDetailList) {
        this.batchDetailList = batchDetailList;
    }
}
