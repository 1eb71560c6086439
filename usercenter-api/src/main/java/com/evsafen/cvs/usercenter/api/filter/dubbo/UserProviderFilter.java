/*
 * Provider-side counterpart of the consumer filter. setContextData parses the USER_INFO_KEY
 * attachment back into a UserInfo and stores it in UserContext. setLoginInfo stores the given
 * LoginInfo there, and releaseContextData clears UserContext.
 */
package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.google.common.base.Strings;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.UserContext;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserProviderFilter extends AbstractDubboProviderFilter {

    private static final Logger LOG = LoggerFactory.getLogger(UserProviderFilter.class);


    @Override
    void setContextData(RpcContext rpcContext) {
        String userJson = rpcContext.getAttachment(Constants.USER_INFO_KEY);
        // A missing or empty attachment skips the set entirely, so any user info already in
        // UserContext is left as it was.
        if (!Strings.isNullOrEmpty(userJson)) {
            UserContext.setUserInfo(JsonUtil.of(userJson, UserInfo.class));
        }
    }

    @Override
    void setLoginInfo(LoginInfo loginInfo) {
        UserContext.setLoginInfo(loginInfo);
    }

    @Override
    void releaseContextData() {
        UserContext.release();
    }
}
