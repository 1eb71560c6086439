/*
 * Provider filter for operator-side calls that fills both AccountContext and OperatorContext from
 * the Dubbo attachments. Each value is written to both contexts, so code reading either one sees
 * the same operator and login info. Both contexts are cleared after the call.
 */
package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.google.common.base.Strings;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.AccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

/**
 * 员工端dubbo服务提供端filter,用于从dubbo attachment中获取OperatorInfo信息并设置到AccountContext
 */
public class OperatorProviderFilter extends AbstractDubboProviderFilter {


    @Override
    void setContextData(RpcContext rpcContext) {
        String operatorJson = rpcContext.getAttachment(Constants.OPERATOR_INFO_KEY);
        // Without an operator attachment, neither context is changed here.
        if (!Strings.isNullOrEmpty(operatorJson)) {
            OperatorInfo operatorInfo = JsonUtil.of(operatorJson, OperatorInfo.class);
            // The same parsed object goes into both contexts, matching the consumer filter, which
            // reads from either one.
            AccountContext.setAccount(operatorInfo);
            OperatorContext.setOperatorInfo(operatorInfo);
        }
    }

    @Override
    void setLoginInfo(LoginInfo loginInfo) {
        // Set in both contexts because OperatorConsumerFilter checks AccountContext first and
        // OperatorContext second.
        AccountContext.setLoginInfo(loginInfo);
        OperatorContext.setLoginInfo(loginInfo);
    }

    @Override
    void releaseContextData() {
        // Both contexts are cleared because setContextData and setLoginInfo write to both.
        AccountContext.release();
        OperatorContext.release();
    }
}
