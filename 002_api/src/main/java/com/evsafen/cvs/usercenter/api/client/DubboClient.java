package com.evsafen.cvs.usercenter.api.client;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.google.common.collect.Maps;
import com.evsafen.cvs.usercenter.api.service.CasServiceRemote;
import com.evsafen.cvs.usercenter.api.service.OperatorInfoServiceRemote;
import com.evsafen.cvs.usercenter.api.service.ThirdPartyInfoServiceRemote;
import com.evsafen.cvs.usercenter.api.service.UserInfoServiceRemote;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DubboClient {
    public static final String USER_CENTER_CUSTOM = "USER_CENTER_CUSTOM";
    public static final String USER_CENTER_BUSINESS = "USER_CENTER_BUSINESS";
    public static final String CAS_CENTER = "CAS_CENTER";
    public static final String USER_CENTER_THIRD_PARTY = "USER_CENTER_THIRD_PARTY";

    private static final Logger LOGGER = LoggerFactory.getLogger(DubboClient.class);

    public static final DubboClient DUBBO_CLIENT = new DubboClient();

    /**
     * Filled only in the static block and read afterwards, so the plain HashMap is never written
     * after class initialization.
     */
    private static Map<String , ReferenceConfig<Object>> DUBBO_REFERENCE = Maps.newHashMap();

    static {
        // All four references share the same registry, group, timeout, version and retry settings
        // from DubboConfiguration.DEFAULT; only the interface differs.
        DUBBO_REFERENCE.put(USER_CENTER_CUSTOM,initReference(DubboConfiguration.DEFAULT.getZkAddress(),DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),DubboConfiguration.DEFAULT.getVersion(),DubboConfiguration.DEFAULT.getTryCount(),UserInfoServiceRemote.class));
        DUBBO_REFERENCE.put(USER_CENTER_BUSINESS,initReference(DubboConfiguration.DEFAULT.getZkAddress(),DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),DubboConfiguration.DEFAULT.getVersion(),DubboConfiguration.DEFAULT.getTryCount(),OperatorInfoServiceRemote.class));
        DUBBO_REFERENCE.put(CAS_CENTER,initReference(DubboConfiguration.DEFAULT.getZkAddress(),DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),DubboConfiguration.DEFAULT.getVersion(),DubboConfiguration.DEFAULT.getTryCount(),CasServiceRemote.class));
        DUBBO_REFERENCE.put(USER_CENTER_THIRD_PARTY,initReference(DubboConfiguration.DEFAULT.getZkAddress(),DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),DubboConfiguration.DEFAULT.getVersion(),DubboConfiguration.DEFAULT.getTryCount(),ThirdPartyInfoServiceRemote.class));
    }

    /**
     * 获取用户中心需要的用户信息RemoteService
     */
    public UserInfoServiceRemote getUserCenterReference() {
        // ReferenceConfig.get() creates the remote proxy on first call and returns the same one
        // afterwards, so the first lookup per service pays the connection cost.
        return (UserInfoServiceRemote) DUBBO_REFERENCE.get(USER_CENTER_CUSTOM).get();
    }
    /**
     * 获取用户中心需要的采购员信息RemoteService
     */
    public OperatorInfoServiceRemote getOperatorInfoCenterReference() {
        return (OperatorInfoServiceRemote) DUBBO_REFERENCE.get(USER_CENTER_BUSINESS).get();
    }
    /**
     * 获取用户中心第三方账户信息RemoteService
     */
    public ThirdPartyInfoServiceRemote getThirdPartyInfoCenterReference() {
        return (ThirdPartyInfoServiceRemote) DUBBO_REFERENCE.get(USER_CENTER_THIRD_PARTY).get();
    }

    /**
     * 获取CAS身份验证RemoteService
     */
    public  CasServiceRemote getCasCenterReference() {
        return (CasServiceRemote) DUBBO_REFERENCE.get(CAS_CENTER).get();
    }

    /**
     * Each reference gets its own ApplicationConfig and RegistryConfig instance, all named
     * "usercenter_client" and using the zookeeper protocol.
     */
    private static ReferenceConfig<Object> initReference(String zkAddress, String group, int timeOut, String version, int retry, Class<?> clazz) {
        ApplicationConfig applicationConfig = new ApplicationConfig("usercenter_client");
        RegistryConfig registryConfig = new RegistryConfig(zkAddress);
        registryConfig.setGroup(group);
        registryConfig.setProtocol("zookeeper");
        ReferenceConfig<Object> reference = new ReferenceConfig<>();
        reference.setApplication(applicationConfig);
        reference.setRegistry(registryConfig);
        reference.setTimeout(timeOut);
        reference.setInterface(clazz);
        reference.setVersion(version);
        // With check disabled, a missing provider does not fail startup; the error surfaces on the
        // first remote call instead.
        reference.setCheck(false);
        reference.setRetries(retry);
        return reference;
    }
}
