package com.evsafen.cvs.usercenter.api.filter.dubbo;

import static org.junit.Assert.assertEquals;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.evsafen.cvs.usercenter.api.client.DubboConfiguration;
import com.evsafen.cvs.usercenter.api.model.vo.AccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.LoginInfo;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorContext;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccountContext;
import com.evsafen.cvs.usercenter.api.model.vo.UserContext;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;

import java.util.function.Supplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import usercenter.stub.StandIn;

/**
 * The six registered filters on a service and a reference of the test's own, through the stand-in's
 * ZooKeeper. All consumer filters share one login-info attachment, so the provider side sees one.
 */
public class DubboFiltersTest {

    private static Supplier<String> probe;

    /** What the provider's thread holds during the call: AccountContext, OperatorContext, ThirdPartyAccountContext, UserContext. */
    private static String contexts() {
        LoginInfo accountLogin = AccountContext.getLoginInfo();
        UserInfo user = UserContext.getUserInfo();
        return AccountContext.getUid() + "|" + (OperatorContext.getOperatorInfo() == null ? null
                : OperatorContext.getOperatorInfo().getUid()) + "|" + (ThirdPartyAccountContext.getThirdPartyAccount() == null
                ? null : ThirdPartyAccountContext.getThirdPartyAccount().getUid()) + "|" + (user == null ? null : user.getUserId())
                + "|" + (accountLogin == null ? null : accountLogin.getDeviceId()) + "|"
                + (UserContext.getLoginInfo() == null ? null : UserContext.getLoginInfo().getDeviceId());
    }

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void exportAndRefer() {
        StandIn.start();
        RegistryConfig registry = new RegistryConfig(DubboConfiguration.DEFAULT.getZkAddress());
        registry.setProtocol("zookeeper");
        registry.setGroup(DubboConfiguration.DEFAULT.getGroup());
        ProtocolConfig protocol = new ProtocolConfig("dubbo", 20892);
        protocol.setThreads(1);
        ServiceConfig<Supplier<String>> service = new ServiceConfig<>();
        service.setApplication(new ApplicationConfig("filters_provider"));
        service.setRegistry(registry);
        service.setProtocol(protocol);
        service.setInterface(Supplier.class);
        service.setRef(DubboFiltersTest::contexts);
        service.setScope("remote");
        service.setFilter("operatorProvider,thirdPartyProvider,userProvider");
        service.export();
        ReferenceConfig<Supplier<String>> reference = new ReferenceConfig<>();
        reference.setApplication(new ApplicationConfig("filters_consumer"));
        reference.setRegistry(registry);
        reference.setInterface(Supplier.class);
        reference.setScope("remote");
        reference.setFilter("operatorConsumer,thirdPartyConsumer,userConsumer");
        probe = reference.get();
    }

    @After
    public void release() {
        AccountContext.release();
        OperatorContext.release();
        ThirdPartyAccountContext.release();
        UserContext.release();
    }

    private static LoginInfo loginOn(String deviceId) {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setDeviceId(deviceId);
        return loginInfo;
    }

    @Test
    public void anOperatorInAccountContextAndAnAppUserReachTheProvider() {
        AccountContext.setAccount(OperatorInfo.of("op1"));
        AccountContext.setLoginInfo(loginOn("d1"));
        UserInfo user = new UserInfo();
        user.setUserId(42);
        UserContext.setUserInfo(user);
        assertEquals("op1|op1|null|42|d1|d1", probe.get());
        release();
        assertEquals("null|null|null|null|null|null", probe.get());
    }

    @Test
    public void filterContextsAreCarriedWhenAccountContextIsEmpty() {
        OperatorContext.setOperatorInfo(OperatorInfo.of("op2"));
        OperatorContext.setLoginInfo(loginOn("d3"));
        assertEquals("op2|op2|null|null|d3|d3", probe.get());
        release();
        ThirdPartyAccount account = new ThirdPartyAccount();
        account.setUid("tp1");
        ThirdPartyAccountContext.setThirdPartyAccount(account);
        assertEquals("tp1|null|tp1|null|null|null", probe.get());
    }

    @Test
    public void aThirdPartyInAccountContextLeavesTheOperatorToOperatorContext() {
        ThirdPartyAccount account = new ThirdPartyAccount();
        account.setUid("tp2");
        AccountContext.setAccount(account);
        OperatorContext.setOperatorInfo(OperatorInfo.of("op3"));
        assertEquals("tp2|op3|tp2|null|null|null", probe.get());
    }
}
