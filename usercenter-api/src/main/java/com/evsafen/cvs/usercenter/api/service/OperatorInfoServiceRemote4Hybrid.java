/*
 * Single remote lookup of an operator by uid, source and employee id.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

public interface OperatorInfoServiceRemote4Hybrid {
    OperatorInfo queryJustOperatorInfo(String uid, String source, String employeeId);
}
