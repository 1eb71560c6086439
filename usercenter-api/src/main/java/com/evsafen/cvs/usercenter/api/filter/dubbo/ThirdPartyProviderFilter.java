/*
 * Provider filter for third-party calls that fills both AccountContext and
 * ThirdPartyAccountContext from the Dubbo attachments. The account JSON under THIRD_PARTY_INFO_KEY
 * and the login info are each written to both contexts, and both contexts are cleared after the
 * call. It mirrors OperatorProviderFilter with the third-party context in place of the operator
 * one.
 */
package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.google.common.base.Strings;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.AccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccountContext;

/**
 * 第三方dubbo服务提供端filter,用于从dubbo attachment中获取ThirdPartyAccount信息设置到AccountContext
 */
public class ThirdPartyProviderFilter extends AbstractDubboProviderFilter {


    @Override
    void setContextData(RpcContext rpcContext) {
        String thirdPartyJson = rpcContext.getAttachment(Constants.THIRD_PARTY_INFO_KEY);
        // A missing or empty attachment leaves both contexts untouched.
        if (!Strings.isNullOrEmpty(thirdPartyJson)) {
            ThirdPartyAccount thirdPartyAccount = JsonUtil.of(thirdPartyJson, ThirdPartyAccount.class);
            // Writing one parsed object to both contexts lets ThirdPartyConsumerFilter find it
            // through either lookup on a nested call.
            AccountContext.setAccount(thirdPartyAccount);
            ThirdPartyAccountContext.setThirdPartyAccount(thirdPartyAccount);
        }
    }

    @Override
    void setLoginInfo(LoginInfo loginInfo) {
        // Stored in both contexts so later reads from either one get the same login info.
        AccountContext.setLoginInfo(loginInfo);
        ThirdPartyAccountContext.setLoginInfo(loginInfo);
    }

    @Override
    void releaseContextData() {
        // Releases both contexts, since setup may have written to each of them.
        AccountContext.release();
        ThirdPartyAccountContext.release();
    }
}
