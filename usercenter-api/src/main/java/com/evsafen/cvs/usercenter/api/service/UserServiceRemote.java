/*
 * Declares user-center operations: member card lookup by bar code, app user reads by master id,
 * mobile, id sets or a search request, batch profile reads, bar code removal, and password checks
 * and setting.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.biz.BizException;
import com.evsafen.common.exception.StatusCodeException;
import com.evsafen.cvs.usercenter.api.model.param.BindCardSetPwdRequest;
import com.evsafen.cvs.usercenter.api.model.param.UserSearchRequest;
import com.evsafen.cvs.usercenter.api.model.vo.AppMemberCardAo;
import com.evsafen.cvs.usercenter.api.model.vo.AppUserAo;
import com.evsafen.cvs.usercenter.api.model.vo.CheckPasswordAo;
import com.evsafen.cvs.usercenter.api.model.vo.UserProfileAo;

import java.util.List;
import java.util.Set;

/**
 * 用户服务。
 *
 */
public interface UserServiceRemote {

    AppMemberCardAo queryAppMemberCardByBarCode(long barCode);

    /**
     * Takes the bar code as a String, so it is not bound to the long range or to digits only.
     */
    AppMemberCardAo queryAppMemberCardByBarCodeV2(String barCode);

    AppUserAo queryAppUser(long masterId);

    /**
     * Takes the same master id and returns the same AppUserAo type as queryAppUser and
     * queryAppUserFromCache.
     */
    AppUserAo querySimpleAppUser(long masterId);

    AppUserAo queryAppUserFromCache(long masterId);
    
    List<UserProfileAo> queryBatchUserProfile(List<Long> userIds);

    List<AppUserAo> searchAppUser(UserSearchRequest request);

    /**
     * Takes a Set, so duplicate user ids collapse before the call, while the result comes back as
     * a List.
     */
    List<AppUserAo> queryAppUserBatch(Set<Long> userId);

    List<AppUserAo> querySimpleAppUserBatch(Set<Long> userId);

    /**
     * Overload keyed by a mobile string; a call with a long argument picks the master id version
     * instead.
     */
    AppUserAo queryAppUser(String mobile);

    /**
     * Takes the operator's user id along with the bar code to remove.
     */
    void removeBarCode(long barCode, long operatorUserId);

    /**
     * LD钱包 余额支付 使用
     */
    boolean checkBalancePay(CheckPasswordAo checkPasswordAo) throws BizException, StatusCodeException;

    /**
     * 户注销，账户校验时调用
     * @param checkPasswordAo {
     * loginId      用户名
     * password     密码
     * }
     * @return boolean
     */
    boolean onlyCheckPassword(CheckPasswordAo checkPasswordAo) throws BizException, StatusCodeException;

    /**
     * 微信支付 设置密码
     */
    boolean setPassWord(BindCardSetPwdRequest bindCardSetPwdRequest);
}
