/*
 * Stand-in for the user center (a sign-in service, not rebuilt): an embedded ZooKeeper, the Dubbo
 * providers the library calls, and the SSO login and token pages over HTTP (SsoHttpServer).
 * Accounts live in memory and are made from what the login and token requests carry.
 */
package usercenter.stub;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.evsafen.api.pojo.page.Pager;
import com.evsafen.cvs.usercenter.api.model.param.OperatorInfoRequest;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.PosOperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;
import com.evsafen.cvs.usercenter.api.service.CasServiceRemote;
import com.evsafen.cvs.usercenter.api.service.OperatorInfoServiceRemote;
import com.evsafen.cvs.usercenter.api.service.OperatorInfoServiceRemote4Hybrid;
import com.evsafen.cvs.usercenter.api.service.ThirdPartyInfoServiceRemote;
import com.evsafen.cvs.usercenter.api.service.UserInfoServiceRemote;
import com.evsafen.fd.usercenter.common.client.config.WConfigEncryptConfigSelector;
import com.evsafen.fd.usercenter.common.client.encrypt.DataEncryptService;
import com.evsafen.fd.usercenter.common.client.encrypt.DataEncryptServcieSupplierBuilder;
import com.evsafen.lang.util.PropertyUtil;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.curator.test.TestingServer;

public class UserCenterStub {

    /** ticket -> OperatorInfo or ThirdPartyAccount */
    static final Map<String, Object> TICKETS = new ConcurrentHashMap<>();
    /** token -> [deviceId, OperatorInfo or ThirdPartyAccount] */
    static final Map<String, Object[]> TOKENS = new ConcurrentHashMap<>();

    static final DataEncryptService USER_TOKENS = DataEncryptServcieSupplierBuilder.create()
            .convertDataFunction(s -> Base64.getUrlDecoder().decode(s))
            .convertDecryptResultFunction(String::new)
            .convertEncryptResultFunction(b -> Base64.getUrlEncoder().encodeToString(b))
            .encryptConfigSelector(new WConfigEncryptConfigSelector("usercenter_stub", "usercenter_token_keys.json"))
            .buildRSA().get();

    private static boolean started;

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("user center stand-in: zookeeper " + PropertyUtil.getProperty("usercenter-zkAddress")
                + ", http http://127.0.0.1:" + PropertyUtil.getProperty("usercenter-httpPort") + "/sso/login");
    }

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        String zkAddress = PropertyUtil.getProperty("usercenter-zkAddress");
        new TestingServer(Integer.parseInt(zkAddress.substring(zkAddress.lastIndexOf(':') + 1)), true);
        ApplicationConfig application = new ApplicationConfig("usercenter_stub");
        RegistryConfig registry = new RegistryConfig(zkAddress);
        registry.setProtocol("zookeeper");
        registry.setGroup(PropertyUtil.getProperty("usercenter-group"));
        ProtocolConfig protocol = new ProtocolConfig("dubbo", Integer.parseInt(PropertyUtil.getProperty("usercenter-dubboPort")));
        protocol.setHost("127.0.0.1");
        export(application, registry, protocol, CasServiceRemote.class, new Cas());
        export(application, registry, protocol, OperatorInfoServiceRemote.class, new Operators());
        export(application, registry, protocol, OperatorInfoServiceRemote4Hybrid.class,
                (token, deviceId, app) -> account(token, deviceId, OperatorInfo.class));
        export(application, registry, protocol, ThirdPartyInfoServiceRemote.class,
                (token, deviceId, app) -> account(token, deviceId, ThirdPartyAccount.class));
        export(application, registry, protocol, UserInfoServiceRemote.class, new Users());
        SsoHttpServer.start(Integer.parseInt(PropertyUtil.getProperty("usercenter-httpPort")),
                PropertyUtil.getProperty("usercenter-httpKey"));
        started = true;
    }

    private static <T> void export(ApplicationConfig application, RegistryConfig registry, ProtocolConfig protocol,
                                   Class<T> type, T implementation) {
        ServiceConfig<T> service = new ServiceConfig<>();
        service.setApplication(application);
        service.setRegistry(registry);
        service.setProtocol(protocol);
        service.setInterface(type);
        service.setRef(implementation);
        service.setVersion("1.0");
        service.setScope("remote");
        service.export();
    }

    static String issueTicket(Object account) {
        String ticket = UUID.randomUUID().toString();
        TICKETS.put(ticket, account);
        return ticket;
    }

    static String issueToken(String deviceId, Object account) {
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, new Object[]{deviceId, account});
        return token;
    }

    private static <T> T account(String token, String deviceId, Class<T> type) {
        Object[] session = TOKENS.get(token);
        return session != null && Objects.equals(session[0], deviceId) && type.isInstance(session[1])
                ? type.cast(session[1]) : null;
    }

    private static <T> T ticketAccount(String ticket, Class<T> type) {
        Object account = TICKETS.get(ticket);
        return type.isInstance(account) ? type.cast(account) : null;
    }

    private static boolean logout(String ticket, Class<?> type) {
        return type.isInstance(TICKETS.get(ticket)) && TICKETS.remove(ticket) != null;
    }

    static class Cas implements CasServiceRemote {
        @Override
        public OperatorInfo validateOperatorTicket(String ticket) {
            return ticketAccount(ticket, OperatorInfo.class);
        }

        @Override
        public boolean logoutOperatorTicket(String ticket) {
            return logout(ticket, OperatorInfo.class);
        }

        @Override
        public ThirdPartyAccount validateThirdPartyTicket(String ticket) {
            return ticketAccount(ticket, ThirdPartyAccount.class);
        }

        @Override
        public boolean logoutThirdPartyTicket(String ticket) {
            return logout(ticket, ThirdPartyAccount.class);
        }
    }

    static class Operators implements OperatorInfoServiceRemote {
        @Override
        public OperatorInfo query(String token, String deviceId, String app) {
            return account(token, deviceId, OperatorInfo.class);
        }

        @Override
        public OperatorInfo query(String uid, String source) {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<PosOperatorInfo> query(List<String> operatorNos) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Pager<OperatorInfo> query(OperatorInfoRequest operatorInfoRequest) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String addNewOperator(OperatorInfo operatorInfo) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void removeOperator(String uid, String source) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean updateOperator(OperatorInfo operatorInfo) {
            throw new UnsupportedOperationException();
        }
    }

    /** App-user tokens are RSA over userId#mobile#deviceId#certificated, read as the library reads them. */
    static class Users implements UserInfoServiceRemote {
        @Override
        public UserInfo query(String token, String deviceId, Map<String, String> extInfo) {
            try {
                String[] parts = USER_TOKENS.decrypt(token).split("#");
                UserInfo user = new UserInfo();
                user.setUserId(Long.parseLong(parts[0]));
                user.setMobilePhone(parts[1]);
                user.setDeviceId(parts[2]);
                user.setCertificated(Boolean.parseBoolean(parts[3]));
                return Objects.equals(user.getDeviceId(), deviceId) ? user : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        @Override
        public UserInfo query(String token, String deviceId) {
            throw new UnsupportedOperationException();
        }
    }
}
