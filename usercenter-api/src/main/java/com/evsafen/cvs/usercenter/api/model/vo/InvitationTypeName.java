package com.evsafen.cvs.usercenter.api.model.vo;

/**
 * 邀请方式名称
 */
public interface InvitationTypeName {

    /**
     * 地推邀请方式的id
     */
    int GROUND_INVITATION = 1;
}
