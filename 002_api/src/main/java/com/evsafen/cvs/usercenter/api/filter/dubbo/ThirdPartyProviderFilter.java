package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.google.common.base.Strings;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccountContext;

public class ThirdPartyProviderFilter extends AbstractDubboProviderFilter {


    @Override
    void setContextData(RpcContext rpcContext) {
        String thirdPartyJson = rpcContext.getAttachment("thirdPartyInfo");
        if (!Strings.isNullOrEmpty(thirdPartyJson)) {
            ThirdPartyAccountContext.setThirdPartyAccount(JsonUtil.of(thirdPartyJson, ThirdPartyAccount.class));
        }
    }

    @Override
    void setLoginInfo(LoginInfo loginInfo) {
        ThirdPartyAccountContext.setLoginInfo(loginInfo);
    }

    @Override
    void releaseContextData() {
        ThirdPartyAccountContext.release();
    }
}
