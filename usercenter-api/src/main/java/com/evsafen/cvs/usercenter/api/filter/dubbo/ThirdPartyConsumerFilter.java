/*
 * Consumer filter for third-party calls. It sends the current third-party account as JSON under
 * THIRD_PARTY_INFO_KEY and supplies the login info that the base class attaches. Both values are
 * read first from AccountContext, with ThirdPartyAccountContext as the fallback, which mirrors
 * OperatorConsumerFilter.
 */
package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.AccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccountContext;

/**
 * 第三方dubbo消费端filter.用于内部服务之间相互调用时携带登陆账号信息
 */
public class ThirdPartyConsumerFilter extends AbstractDubboConsumerFilter {


    @Override
    void setAttachment(RpcContext rpcContext) {
        // The generic account is used only when it is a ThirdPartyAccount; any other type, or
        // null, falls back to ThirdPartyAccountContext.
        Object account = AccountContext.getAccount();
        // AccountContext may hold an operator; then the account comes from ThirdPartyAccountContext
        ThirdPartyAccount thirdPartyAccount = account instanceof ThirdPartyAccount ? (ThirdPartyAccount) account
                : ThirdPartyAccountContext.getThirdPartyAccount();
        // No account in either context means no THIRD_PARTY_INFO_KEY attachment is sent.
        if (thirdPartyAccount != null) {
            rpcContext.setAttachment(Constants.THIRD_PARTY_INFO_KEY, toJson(thirdPartyAccount));
        }
    }

    @Override
    LoginInfo getLoginInfo() {
        LoginInfo loginInfo = AccountContext.getLoginInfo();
        // AccountContext login info takes precedence; ThirdPartyAccountContext is used only when
        // the first is null.
        return loginInfo != null ? loginInfo : ThirdPartyAccountContext.getLoginInfo();
    }
}
