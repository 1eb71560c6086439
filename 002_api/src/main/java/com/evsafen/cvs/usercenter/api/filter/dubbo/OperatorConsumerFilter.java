package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

public class OperatorConsumerFilter extends AbstractDubboConsumerFilter {

    @Override
    void setAttachment(RpcContext rpcContext) {
        OperatorInfo operatorInfo = OperatorContext.getOperatorInfo();
        if (operatorInfo != null) {
            rpcContext.setAttachment("operatorInfo", toJson(operatorInfo));
        }
    }

    @Override
    LoginInfo getLoginInfo() {
        return OperatorContext.getLoginInfo();
    }
}
