package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.param.DepositQueryRequest;
import com.evsafen.cvs.usercenter.api.model.param.DepositRequest;
import com.evsafen.cvs.usercenter.api.model.param.UserDepositQueryRequest;
import com.evsafen.cvs.usercenter.api.model.param.UserDepositQueryResponse;
import com.evsafen.cvs.usercenter.api.model.vo.DepositOrderVo;
import com.evsafen.cvs.usercenter.api.model.vo.DepositQueryResponse;

/**
 * 充值管理
 */
public interface DepositRemote {
  /**
   * 申请充值
   */
  DepositOrderVo deposit(DepositRequest depositRequest);

  /**
   * 查充值记录数
   */
  int count(DepositQueryRequest depositQueryRequest);

  /**
   * 查询推荐充值金额
   */
  UserDepositQueryResponse querySuggestDepositInfo(UserDepositQueryRequest userDepositQueryRequest);

  /**
   * 分页查询充值记录
   */
  DepositQueryResponse query(DepositQueryRequest depositQueryRequest);
}
