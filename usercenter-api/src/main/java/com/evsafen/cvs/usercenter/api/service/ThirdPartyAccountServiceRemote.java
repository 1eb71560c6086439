/*
 * Remote operations on third-party accounts: a paged query by request and two add methods, one of
 * them named for active accounts. Each add returns a ThirdPartyAccountAddResult with a success
 * flag, uid or error code.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.api.pojo.page.Pager;
import com.evsafen.cvs.usercenter.api.model.param.ThirdPartyAccountRequest;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccountAddResult;

public interface ThirdPartyAccountServiceRemote {
    Pager<ThirdPartyAccount> query(ThirdPartyAccountRequest thirdPartyAccountRequest);

    ThirdPartyAccountAddResult addActiveAccount(ThirdPartyAccount thirdPartyAccount);

    ThirdPartyAccountAddResult addAccount(ThirdPartyAccount thirdPartyAccount);
}
