package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.AccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

/**
 * 第三方dubbo消费端filter.用于内部服务之间相互调用时携带登陆账号信息
 */
public class ThirdPartyConsumerFilter extends AbstractDubboConsumerFilter {


    @Override
    void setAttachment(RpcContext rpcContext) {
        ThirdPartyAccount thirdPartyAccount = (ThirdPartyAccount) AccountContext.getAccount();
        if (thirdPartyAccount != null) {
            rpcContext.setAttachment(Constants.THIRD_PARTY_INFO_KEY, toJson(thirdPartyAccount));
        }
    }

    @Override
    LoginInfo getLoginInfo() {
        return AccountContext.getLoginInfo();
    }
}
