/*
 * Remote lookup of a third-party account by uid, source and employee id.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

public interface ThirdPartyInfoServiceRemote {
    ThirdPartyAccount query(String uid, String source, String employeeId);
}
