/*
 * Declares stored-value account lookups, by a list of account ids or by user id. Both card-list
 * queries also take a status list, and one variant also returns zero-balance accounts.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.PrepaidAccountResp;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidCardAccountBean;

import java.util.List;

public interface PrepaidAccountRemote {

    /**
     * 根据账户id批量查询储值账户信息
     */
    List<PrepaidAccountResp> queryByAccountIdList(List<Long> accountIdList);

    /**
     * 根据用户idCode批量查询储值账户信息
     */
    List<PrepaidAccountResp> queryCardListByUserId(Long userId, List<Integer> statusList);

    /**
     * 根据用户idCode批量查询储值账户信息（储值账户余额为0时也查询）
     */
    List<PrepaidAccountResp> queryCardListByUserIdIncludeZero(Long userId, List<Integer> statusList);

    /**
     * 根据用户idCode查询储值账户余额 用户未绑定过卡返回空list
     */
    List<PrepaidCardAccountBean> queryCardAccount(Long userId);
}
