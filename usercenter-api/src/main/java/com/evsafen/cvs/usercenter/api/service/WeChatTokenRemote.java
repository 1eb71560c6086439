/*
 * Declares one lookup from a boxed user id to an open id result.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.WeChatOpenIdQueryAo;

public interface WeChatTokenRemote {

    WeChatOpenIdQueryAo queryOpenIdByUserId(Long userId);

}
