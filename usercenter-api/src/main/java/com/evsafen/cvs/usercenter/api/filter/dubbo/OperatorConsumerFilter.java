/*
 * Consumer filter for operator-side calls. It sends the current operator as JSON under
 * OPERATOR_INFO_KEY and supplies the login info that the base class attaches. Both values are read
 * first from AccountContext, with OperatorContext as the fallback.
 */
package com.evsafen.cvs.usercenter.api.filter.dubbo;

import com.alibaba.dubbo.rpc.RpcContext;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.AccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

/**
 * 员工端dubbo消费端filter.用于内部服务之间相互调用时携带登陆账号信息
 */
public class OperatorConsumerFilter extends AbstractDubboConsumerFilter {


    @Override
    void setAttachment(RpcContext rpcContext) {
        // The generic account is used only when it is an OperatorInfo; any other type, or null,
        // falls through to OperatorContext.
        Object account = AccountContext.getAccount();
        // AccountContext may hold a third-party account; then the operator comes from OperatorContext
        OperatorInfo operatorInfo = account instanceof OperatorInfo ? (OperatorInfo) account
                : OperatorContext.getOperatorInfo();
        // When neither context holds an operator, no operator attachment is sent.
        if (operatorInfo != null) {
            rpcContext.setAttachment(Constants.OPERATOR_INFO_KEY, toJson(operatorInfo));
        }
    }

    @Override
    LoginInfo getLoginInfo() {
        LoginInfo loginInfo = AccountContext.getLoginInfo();
        // AccountContext wins when both contexts hold login info; OperatorContext is used only
        // when AccountContext has none.
        return loginInfo != null ? loginInfo : OperatorContext.getLoginInfo();
    }
}
