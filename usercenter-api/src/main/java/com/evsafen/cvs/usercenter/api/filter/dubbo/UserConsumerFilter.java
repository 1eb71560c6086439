/*
 * Consumer-side Dubbo hooks that pass the calling thread's user to the remote service.
 * setAttachment turns the UserInfo from UserContext into JSON under USER_INFO_KEY, and
 * getLoginInfo gives the base class the current LoginInfo.
 */
package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.UserContext;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户登录信息传递拦截器
 */
public class UserConsumerFilter extends AbstractDubboConsumerFilter {

    private static final Logger LOG = LoggerFactory.getLogger(UserConsumerFilter.class);

    @Override
    void setAttachment(RpcContext rpcContext) {
        UserInfo userInfo = UserContext.getUserInfo();
        // With no user in context nothing is attached, so the provider sees an empty attachment
        // and leaves its user unset.
        if (userInfo != null) {
            rpcContext.setAttachment(Constants.USER_INFO_KEY, toJson(userInfo));
        }
    }

    @Override
    LoginInfo getLoginInfo() {
        return UserContext.getLoginInfo();
    }
}
