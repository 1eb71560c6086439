package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.google.common.base.Strings;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

public class OperatorProviderFilter extends AbstractDubboProviderFilter {


    @Override
    void setContextData(RpcContext rpcContext) {
        String operatorJson = rpcContext.getAttachment("operatorInfo");
        if (!Strings.isNullOrEmpty(operatorJson)) {
            OperatorContext.setOperatorInfo(JsonUtil.of(operatorJson, OperatorInfo.class));
        }
        String loginJson = rpcContext.getAttachment("loginInfo");
        if (!Strings.isNullOrEmpty(loginJson)) {
            OperatorContext.setLoginInfo(JsonUtil.of(loginJson, LoginInfo.class));
        }
    }

    @Override
    void setLoginInfo(LoginInfo loginInfo) {
        OperatorContext.setLoginInfo(loginInfo);
    }

    @Override
    void releaseContextData() {
        OperatorContext.release();
    }
}
