package com.evsafen.cvs.usercenter.api.filter.function.operator;

import com.evsafen.cvs.usercenter.api.filter.checker.OperatorAccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

import java.util.function.Predicate;

import javax.servlet.http.HttpServletRequest;

public abstract class OperatorCasSetTicketFunction extends CasSetTicketFunction<OperatorInfo> {

    @Override
    protected String getTicketKey() {
        return "operator_ticket";
    }

    @Override
    protected String getSignKey() {
        return "operator_sign";
    }

    @Override
    protected String getTimestampKey() {
        return "operator_timestamp";
    }

    @Override
    protected String getUsernameKey() {
        return "user_name";
    }

    @Override
    protected String getUserName(OperatorInfo user) {
        return user.getUid();
    }

    @Override
    protected Predicate<HttpServletRequest> getChecker() {
        return OperatorAccountChecker.INSTANCE;
    }
}
