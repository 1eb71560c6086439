/*
 * Declares two lookups: a user's properties by numeric user id, and a member card record by an
 * open id string.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.UserPropertyAo;
import com.evsafen.cvs.usercenter.api.model.vo.WeixinMemberCardAo;

public interface UserPropertyServiceRemote {
	
	/**
	 * 查询用户属性信息
	 */
	UserPropertyAo queryUserProperty(long userId);

    /**
     * 查询微信会员卡号
     */
    WeixinMemberCardAo queryWxMemberCardNo(String openId);
}
