package com.evsafen.cvs.usercenter.api.filter.function.operator;

import com.evsafen.cvs.usercenter.api.filter.checker.AccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

/**
 * Operator cookie names; keep them in sync with OperatorCasLogoutFunction and the "operator_"
 * prefix given to the checker.
 */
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
        // Unprefixed, unlike the other operator keys; the logout function removes this same name.
        return "user_name";
    }

    @Override
    protected String getUserName(OperatorInfo operatorInfo) {
        // The uid, not a display name, is stored as the username cookie and signed.
        return operatorInfo.getUid();
    }

    @Override
    protected AccountChecker getChecker() {
        return AccountChecker.INSTANCE;
    }

    @Override
    protected String getPrefix() {
        return "operator_";
    }
}
