package com.evsafen.cvs.usercenter.api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.dubbo.rpc.RpcException;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;
import com.evsafen.cvs.usercenter.api.service.UserInfoServiceRemote;
import com.evsafen.fd.wclient.http.HttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import usercenter.stub.StandIn;

public class UserClientRemoteTest {

    @BeforeClass
    public static void startUserCenter() {
        StandIn.start();
    }

    private static MockHttpServletRequest headers(String token, String deviceId) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        if (token != null) {
            request.addHeader("token", token);
        }
        if (deviceId != null) {
            request.addHeader("deviceid", deviceId);
        }
        return request;
    }

    private static HttpPackage httpPackage(String key) {
        return HttpPackage.builder().url(StandIn.BASE).httpSysCode("example").httpClient(new HttpClient())
                .httpKey(key).build();
    }

    /** The name of the last Dubbo method this thread called, or null when it called none. */
    private static String lastRemoteCall() {
        return RpcContext.getContext().getInvocation() == null ? null
                : RpcContext.getContext().getUrl().getServiceInterface() + "." + RpcContext.getContext().getMethodName();
    }

    @Test
    public void phoneTokensResolveOverDubboForTheirDeviceOnly() {
        String operatorToken = StandIn.token("type=operator&uid=op1&cnName=One&deviceid=d1");
        assertEquals("op1", UserClient.queryPADOperatorInfo(headers(operatorToken, "d1")).getUid());
        assertEquals("One", UserClient.queryOperatorInfoByApp(headers(operatorToken, "d1"), "shoppad").getCnName());
        assertEquals("op1", UserClient.queryOperatorInfoByApp4Hybrid(headers(operatorToken, "d1"), "all-staff").getUid());
        assertNull(UserClient.queryOperatorInfoByApp(headers(operatorToken, "d2"), "shoppad"));
        assertNull(UserClient.queryThirdPartyAccountByApp(headers(operatorToken, "d1"), "all-staff"));

        String thirdPartyToken = StandIn.token("type=thirdParty&uid=tp1&status=UNACTIVE&deviceid=d1");
        ThirdPartyAccount account = UserClient.queryThirdPartyAccountByApp(headers(thirdPartyToken, "d1"), "all-staff");
        assertEquals("tp1", account.getUid());
        assertEquals("UNACTIVE", account.getStatus());
    }

    @Test
    public void aMissingHeaderGivesNullWithoutARemoteCall() {
        RpcContext.removeContext();
        assertNull(UserClient.queryOperatorInfoByApp(headers("t", null), "shoppad"));
        assertNull(UserClient.queryThirdPartyAccountByApp(headers(null, "d1"), "shoppad"));
        assertNull(UserClient.queryUserInfo(headers("t", "")));
        assertNull(lastRemoteCall());
    }

    @Test
    public void ticketsResolveAndLogOutOverDubbo() {
        String ticket = StandIn.ticket("type=operator&uid=op2");
        assertEquals("op2", UserClient.queryOperatorByTicket(ticket, null).getUid());
        assertNull(UserClient.queryThirdPartyAccount(ticket, null));
        assertTrue(UserClient.logoutOperator(ticket, null));
        assertNull(UserClient.queryOperatorByTicket(ticket, null));
        assertFalse(UserClient.logoutOperator(ticket, null));

        String thirdPartyTicket = StandIn.ticket("type=thirdParty&uid=tp2&cnName=Supplier");
        assertEquals("Supplier", UserClient.queryThirdPartyAccount(thirdPartyTicket, null).getCnName());
        assertTrue(UserClient.logoutThirdPartyAccount(thirdPartyTicket, null));
        assertNull(UserClient.queryThirdPartyAccount(thirdPartyTicket, null));
    }

    @Test
    public void ticketsResolveAndLogOutOverSignedHttp() {
        HttpPackage http = httpPackage("test-http-key");
        String ticket = StandIn.ticket("type=operator&uid=op3");
        OperatorInfo operator = UserClient.queryOperatorByTicket(ticket, http);
        assertEquals("op3", operator.getUid());
        assertTrue(UserClient.logoutOperator(ticket, http));
        assertNull(UserClient.queryOperatorByTicket(ticket, http));

        String thirdPartyTicket = StandIn.ticket("type=thirdParty&uid=tp3");
        assertEquals("tp3", UserClient.queryThirdPartyAccount(thirdPartyTicket, http).getUid());
        assertTrue(UserClient.logoutThirdPartyAccount(thirdPartyTicket, http));
        assertNull(UserClient.queryThirdPartyAccount(thirdPartyTicket, http));
    }

    @Test
    public void aWrongHttpKeyIsRefusedAsAnRpcError() {
        String ticket = StandIn.ticket("type=operator&uid=op4");
        try {
            UserClient.queryOperatorByTicket(ticket, httpPackage("wrong-key"));
            fail("a wrong key must be refused");
        } catch (RpcException expected) {
            assertNotNull(expected.getCause());
        }
        assertEquals("op4", UserClient.queryOperatorByTicket(ticket, null).getUid());
    }

    @Test
    public void appUserTokensResolveLocallyAndOtherTokensRemotely() {
        String token = StandIn.token("type=user&userId=42&mobile=13800000000&deviceid=d1&certificated=true");
        RpcContext.removeContext();
        UserInfo local = CommonUserClientSupplier.getClient().queryUserInfo(headers(token, "d1"));
        assertEquals(42L, local.getUserId());
        assertEquals("13800000000", local.getMobilePhone());
        assertTrue(local.isCertificated());
        assertNull(lastRemoteCall());

        assertNull(CommonUserClientSupplier.getClient().queryUserInfo(headers("not-a-token", "d1")));
        assertEquals(UserInfoServiceRemote.class.getName() + ".query", lastRemoteCall());

        UserInfo remote = UserClient.queryUserInfo(headers(token, "d1"));
        assertEquals(42L, remote.getUserId());
        assertNull(UserClient.queryUserInfo(headers(token, "d2")));
    }
}
