package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;

/**
 * Ticket handling kept separate for operators and third-party accounts; a ticket must go to the
 * matching method.
 */
public interface CasService {

    /**
     * Get user info from cas with ticket
     *
     * @param ticket ticket
     * @return user info if ticket is validated otherwise null
     */
    OperatorInfo validateOperatorTicket(String ticket);

    /**
     * Returns whether logout succeeded for the given ticket.
     */
    boolean logoutOperatorTicket(String ticket);

    ThirdPartyAccount validateThirdPartyTicket(String ticket);

    boolean logoutThirdPartyTicket(String ticket);
}
