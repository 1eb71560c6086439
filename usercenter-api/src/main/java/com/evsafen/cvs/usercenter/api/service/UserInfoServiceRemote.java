/*
 * Declares a user lookup by bar code and phone, optionally with a string map of extra info.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;

import java.util.Map;

public interface UserInfoServiceRemote {
	
	UserInfo query(String barCode,String mobilePhone,Map<String,String> extInfo);
	
	UserInfo query(String barCode,String mobilePhone);

}
