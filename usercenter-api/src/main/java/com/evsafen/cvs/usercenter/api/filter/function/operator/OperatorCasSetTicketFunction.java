/*
 * Binds the generic ticket-to-cookie flow to operator accounts. It names the four cookies, uses
 * the operator uid as the username and checks existing cookies with the shared AccountChecker
 * under the operator prefix. Looking up an operator from a ticket stays abstract for subclasses.
 */
package com.evsafen.cvs.usercenter.api.filter.function.operator;

import com.evsafen.cvs.usercenter.api.constant.CasConstants;
import com.evsafen.cvs.usercenter.api.filter.checker.AccountChecker;
import com.evsafen.cvs.usercenter.api.filter.function.CasSetTicketFunction;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;

public abstract class OperatorCasSetTicketFunction extends CasSetTicketFunction<OperatorInfo> {
    @Override
    protected String getTicketKey() {
        return CasConstants.OPERATOR_TICKET;
    }

    @Override
    protected String getSignKey() {
        return CasConstants.OPERATOR_SIGN_KEY;
    }

    @Override
    protected String getTimestampKey() {
        return CasConstants.OPERATOR_TIMESTAMP;
    }

    @Override
    protected String getUsernameKey() {
        return CasConstants.OPERATOR_USERNAME;
    }

    @Override
    protected String getUserName(OperatorInfo operatorInfo) {
        // The uid is written to the username cookie and is signed together with the ticket and the
        // timestamp.
        return operatorInfo.getUid();
    }

    @Override
    protected AccountChecker getChecker() {
        return AccountChecker.INSTANCE;
    }

    @Override
    protected String getPrefix() {
        return CasConstants.OPERATOR;
    }
}
