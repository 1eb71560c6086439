package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccountContext;

public class ThirdPartyConsumerFilter extends AbstractDubboConsumerFilter {


    @Override
    void setAttachment(RpcContext rpcContext) {
        ThirdPartyAccount thirdPartyAccount = ThirdPartyAccountContext.getThirdPartyAccount();
        if (thirdPartyAccount != null) {
            rpcContext.setAttachment("thirdPartyInfo", toJson(thirdPartyAccount));
        }
    }

    @Override
    LoginInfo getLoginInfo() {
        return ThirdPartyAccountContext.getLoginInfo();
    }
}
