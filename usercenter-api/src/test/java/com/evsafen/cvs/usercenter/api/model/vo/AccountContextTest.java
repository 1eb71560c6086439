/*
 * Checks the shared account context: the last account set decides the type and uid, an operator
 * set earlier stays readable, and release clears everything.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountContextTest {

    @Test
    public void theLastAccountSetDecidesTheTypeUntilRelease() {
        OperatorInfo operator = OperatorInfo.of("op1", 0, "src", "Op One");
        AccountContext.setAccount(operator);
        assertTrue(AccountContext.isOperator());
        assertEquals("op1", AccountContext.getUid());
        assertEquals("Op One", AccountContext.getCnName());

        ThirdPartyAccount third = new ThirdPartyAccount();
        third.setUid("tp1");
        // Setting a third-party account switches the type and the uid but leaves the operator slot
        // alone, so getOperator below still returns op1's info.
        AccountContext.setAccount(third);
        assertTrue(AccountContext.isThirdParty());
        assertSame(third, AccountContext.getAccount());
        assertEquals("tp1", AccountContext.getUid());
        assertSame(operator, AccountContext.getOperator());

        AccountContext.setLoginInfo(new LoginInfo());
        // release empties the account, operator and login info and resets the type, so isOperator
        // turns false.
        AccountContext.release();
        assertNull(AccountContext.getAccount());
        assertNull(AccountContext.getOperator());
        assertNull(AccountContext.getLoginInfo());
        assertFalse(AccountContext.isOperator());
    }

    @Test
    public void aTypeWithoutItsAccountHasNoUid() {
        AccountContext.setType("operator");
        assertNull(AccountContext.getUid());
        assertNull(AccountContext.getCnName());
        // Released so the type set here does not carry into later tests.
        AccountContext.release();
    }
}
