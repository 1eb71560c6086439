package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.InvitationCodeAo;
import com.evsafen.cvs.usercenter.api.model.vo.InvitationCodeQueryReq;

import java.util.List;

/**
 * 邀请码
 */
public interface InvitationCodeRemote {
    
    /**
     * 批量新增邀请码
     */
    void batchAdd(List<InvitationCodeAo> invitationCodes);
    
    /**
     * 批量删除邀请码
     */
    void batchRemove(List<InvitationCodeAo> invitationCodes);

    /**
     * 批量更新邀请码
     */
    void batchUpdate(List<InvitationCodeAo> invitationCodes);
    
    /**
     * 查询邀请码
     */
    List<InvitationCodeAo> query(InvitationCodeQueryReq queryParam);
    
}
