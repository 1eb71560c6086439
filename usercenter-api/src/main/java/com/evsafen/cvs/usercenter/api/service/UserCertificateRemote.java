/*
 * Declares reads of a user's ID card and certificate record by numeric user id, a list read of ID
 * cards by query, and a write of name, ID number, image and verified flag that reports success as
 * a boolean.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.param.UserCertificateQuery;
import com.evsafen.cvs.usercenter.api.model.vo.IdCardAo;
import com.evsafen.cvs.usercenter.api.model.vo.UserCertificateInfoAo;

import java.util.List;

public interface UserCertificateRemote {
    
    IdCardAo queryIdCard(long userId);

    List<IdCardAo> queryIdCardById(UserCertificateQuery queryVo);
    
    UserCertificateInfoAo queryUserCertificateInfo(long userId);
    
    boolean updateUserCertificateInfo(long userId,String realName,String idcardno,String idCardImage,boolean verified);
    
}
