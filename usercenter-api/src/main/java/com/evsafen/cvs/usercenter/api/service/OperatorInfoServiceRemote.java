/*
 * Remote operations on operator records: lookup by uid, source and employee id, batch lookup by
 * operator numbers, paged query by request, creation that returns the uid, removal and update.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.api.pojo.page.Pager;
import com.evsafen.cvs.usercenter.api.model.param.OperatorInfoRequest;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.PosOperatorInfo;

import java.util.List;

public interface OperatorInfoServiceRemote {
    /**
     * @return OperatorInfo
     * @deprecated use #query(String uid, String source, String employeeId)
     */
    @Deprecated
    OperatorInfo query(String uid, String source);

    /**
     * Replaces the deprecated two-argument query and adds the employee id as a lookup key.
     */
    OperatorInfo query(String uid, String source, String employeeId);

    /**
     * 根据operatorNo机工号 批量查询操作员信息
     */
    List<PosOperatorInfo> query(List<String> operatorNos);

    /**
     * 用户中心特设查询排除传参数为空的产品。方便其他接口调用
     */
    Pager<OperatorInfo> query(OperatorInfoRequest operatorInfoRequest);

    /**
     * @return uid
     */
    String addNewOperator(OperatorInfo operatorInfo);

    void removeOperator(String uid, String source);

    boolean updateOperator(OperatorInfo operatorInfo);
}
