/*
 * Builds one Dubbo ReferenceConfig for each of five user-center remote interfaces when the class
 * loads, and hands out their proxies through typed getters on the shared DUBBO_CLIENT instance.
 * The static block takes every setting from DubboConfiguration.DEFAULT, passes it to
 * initReference, and stores the result in DUBBO_REFERENCE under one of the five string keys. Each
 * getter looks up its key and calls ReferenceConfig.get(). That call creates the remote proxy on
 * first use and returns the same proxy afterwards. The getter then casts the proxy to the
 * interface the reference was built with. UserClient makes its Dubbo calls through these getters.
 */
package com.evsafen.cvs.usercenter.api.client;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.google.common.collect.Maps;
import com.evsafen.cvs.usercenter.api.service.CasServiceRemote;
import com.evsafen.cvs.usercenter.api.service.OperatorInfoServiceRemote;
import com.evsafen.cvs.usercenter.api.service.OperatorInfoServiceRemote4Hybrid;
import com.evsafen.cvs.usercenter.api.service.ThirdPartyInfoServiceRemote;
import com.evsafen.cvs.usercenter.api.service.UserInfoServiceRemote;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DubboClient {

    /**
     * 用户中心的用户信息服务
     */
    public static final String USER_CENTER_CUSTOM = "USER_CENTER_CUSTOM";
    /**
     * 用户中心的dubbo服务 PAD
     */
    public static final String USER_CENTER_BUSINESS = "USER_CENTER_BUSINESS";
    /**
     * 用户中心的dubbo服务 Hybrid
     */
    public static final String USER_CENTER_BUSINESS4HYBRID = "USER_CENTER_BUSINESS4HYBRID";
    /**
     * 用户中心校验TICKET服务
     */
    public static final String CAS_CENTER = "CAS_CENTER";
    /**
     * 用户中心 第三方信息查询服务
     */
    public static final String USER_CENTER_THIRD_PARTY = "USER_CENTER_THIRD_PARTY";
    private static final Logger LOGGER = LoggerFactory.getLogger(DubboClient.class);
    /**
     * Shared instance used by UserClient. It holds no state of its own, because every getter reads
     * the static map.
     */
    public static final DubboClient DUBBO_CLIENT = new DubboClient();
    /**
     * This field must be declared above the static block. Static initializers run in source order,
     * so the map has to exist before the five puts. It is written only during class
     * initialization, so every later read sees the same five keys.
     */
    private static Map<String, ReferenceConfig<Object>> DUBBO_REFERENCE = Maps.newHashMap();

    static {
        // Loading this class initializes DubboConfiguration first, so all five references share
        // its group, zk address, 500 ms timeout, 3 retries and version "1.0".
        DUBBO_REFERENCE.put(USER_CENTER_CUSTOM, initReference(DubboConfiguration.DEFAULT.getZkAddress(),
                DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),
                DubboConfiguration.DEFAULT.getVersion(), DubboConfiguration.DEFAULT.getTryCount(),
                UserInfoServiceRemote.class));
        // Every key is paired here with one interface. The matching getter casts to that
        // interface, so changing either side alone breaks the cast.
        DUBBO_REFERENCE.put(USER_CENTER_BUSINESS, initReference(DubboConfiguration.DEFAULT.getZkAddress(),
                DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),
                DubboConfiguration.DEFAULT.getVersion(), DubboConfiguration.DEFAULT.getTryCount(),
                OperatorInfoServiceRemote.class));
        DUBBO_REFERENCE.put(CAS_CENTER, initReference(DubboConfiguration.DEFAULT.getZkAddress(),
                DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),
                DubboConfiguration.DEFAULT.getVersion(), DubboConfiguration.DEFAULT.getTryCount(),
                CasServiceRemote.class));
        DUBBO_REFERENCE.put(USER_CENTER_THIRD_PARTY, initReference(DubboConfiguration.DEFAULT.getZkAddress(),
                DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),
                DubboConfiguration.DEFAULT.getVersion(), DubboConfiguration.DEFAULT.getTryCount(),
                ThirdPartyInfoServiceRemote.class));
        DUBBO_REFERENCE.put(USER_CENTER_BUSINESS4HYBRID, initReference(DubboConfiguration.DEFAULT.getZkAddress(),
                DubboConfiguration.DEFAULT.getGroup(), DubboConfiguration.DEFAULT.getTimeout(),
                DubboConfiguration.DEFAULT.getVersion(), DubboConfiguration.DEFAULT.getTryCount(),
                OperatorInfoServiceRemote4Hybrid.class));
    }

    /**
     * 获取用户中心需要的用户信息RemoteService
     */
    public UserInfoServiceRemote getUserCenterReference() {
        // The first get() on the stored ReferenceConfig builds the proxy, and later calls return
        // it again. The cast holds because this key was registered with
        // UserInfoServiceRemote.class.
        return (UserInfoServiceRemote) DUBBO_REFERENCE.get(USER_CENTER_CUSTOM).get();
    }

    public OperatorInfoServiceRemote getOperatorInfoCenterReference() {
        // Same lookup and cast as above. If the key were paired with a different interface in the
        // static block, this line would throw ClassCastException.
        return (OperatorInfoServiceRemote) DUBBO_REFERENCE.get(USER_CENTER_BUSINESS).get();
    }
    public OperatorInfoServiceRemote4Hybrid getOperatorInfoCenterReference4Hybrid() {
        // Uses the separate hybrid reference, which is built against
        // OperatorInfoServiceRemote4Hybrid rather than the PAD operator interface.
        return (OperatorInfoServiceRemote4Hybrid) DUBBO_REFERENCE.get(USER_CENTER_BUSINESS4HYBRID).get();
    }

    public ThirdPartyInfoServiceRemote getThirdPartyInfoCenterReference() {
        return (ThirdPartyInfoServiceRemote) DUBBO_REFERENCE.get(USER_CENTER_THIRD_PARTY).get();
    }

    public CasServiceRemote getCasCenterReference() {
        return (CasServiceRemote) DUBBO_REFERENCE.get(CAS_CENTER).get();
    }

    /**
     * Each call creates its own ApplicationConfig and RegistryConfig. The five references
     * therefore share equal values but no config objects.
     */
    private static ReferenceConfig<Object> initReference(String zkAddress, String group, int timeOut, String version,
                                                         int retry, Class<?> clazz) {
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
        // With check turned off, creating the proxy does not fail when no provider is registered
        // yet. A missing provider surfaces on the first remote call instead.
        reference.setCheck(false);
        // Retries are extra attempts after a failed call. With the configured 3, one call can be
        // tried up to four times, and each attempt is bounded by the timeout.
        reference.setRetries(retry);
        return reference;
    }

}
