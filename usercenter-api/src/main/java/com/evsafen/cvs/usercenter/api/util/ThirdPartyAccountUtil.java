/*
 * Tells whether a third-party account is a root account, either from its isRoot flag being 1 or
 * from its uid containing "@".
 */
package com.evsafen.cvs.usercenter.api.util;

import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

import org.apache.commons.lang3.StringUtils;

public class ThirdPartyAccountUtil {

	/**
	 * 是否是根账户
	 */
	private boolean isRoot(ThirdPartyAccount thirdPartyAccount) {
		return thirdPartyAccount.getIsRoot() == 1;
	}

	/**
	 * 通过uid判断是否为根账号（uid 含 @ 即为根账号）
	 */
	private boolean isRoot(String uid) {
		return StringUtils.contains(uid, "@");
	}

}
