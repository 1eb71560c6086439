/*
 * Declares one lookup from a numeric user id to a face record.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.MemberFaceAo;

public interface FaceServiceRemote {
	
	/**
	 * 查询该用户绑定的有效的人脸信息
	 */
	MemberFaceAo queryValidFaceInfo(long userId);
	
}
