/*
 * Holds the single Dubbo client configuration, DEFAULT. The static block fills it from the
 * config.properties keys usercenter-group and usercenter-zkAddress, plus fixed values for timeout,
 * try count and version. DubboClient reads DEFAULT when it builds its references, so that first
 * use of DubboClient triggers this class's initialization before any reference exists. The private
 * constructor leaves DEFAULT as the only instance made here. Its setters are public, but a change
 * made after DubboClient has loaded does not reach references that are already built. equals and
 * hashCode compare all five settings.
 */
package com.evsafen.cvs.usercenter.api.client;

import com.alibaba.dubbo.common.utils.NetUtils;
import com.evsafen.lang.util.PropertyUtil;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DubboConfiguration {

    /**
     * Declared before DEFAULT and the static block, so the logger already exists when the block
     * logs.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DubboConfiguration.class);
    private int timeout;
    private String group;
    private String zkAddress;
    private int tryCount;


    /**
     * Created before the static block runs, which lets the block call its setters. Every field is
     * zero or null until the block sets it.
     */
    public static DubboConfiguration DEFAULT = new DubboConfiguration();
    private String version;

    static {
        DEFAULT.setTimeout(500);
        // The local address is resolved only so it can be logged, and it is not stored in the
        // configuration.
        String ip = NetUtils.getLocalAddress().getHostAddress();
        LOGGER.info("当前ip={}", ip);
        // 在config.properties里面配置usercenter-group= 和 usercenter-zkAddress
        String group = PropertyUtil.getProperty("usercenter-group");
        String zkAddress = PropertyUtil.getProperty("usercenter-zkAddress");
        // Missing values are reported as errors but not rejected. Initialization continues, and
        // DEFAULT keeps the null or empty group and address, which DubboClient then passes to its
        // registry config.
        if (StringUtils.isEmpty(group) || StringUtils.isEmpty(zkAddress)) {
            LOGGER.error("=====================================================");
            LOGGER.error("需要在config.properties里面配置usercenter-group和usercenter-zkAddress");
            LOGGER.error("=====================================================");
            LOGGER.error("http://wiki.example/pages/viewpage.action?pageId=3801611");
            LOGGER.error("=====================================================");
            LOGGER.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            LOGGER.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            LOGGER.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            LOGGER.error("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        }
        LOGGER.info("=====================================================");
        LOGGER.info("用户中心配置");
        LOGGER.info("=====================================================");
        LOGGER.info("=====================================================");
        LOGGER.info("使用的usercenter的group={}", group);
        LOGGER.info("=====================================================");
        LOGGER.info("=====================================================");
        LOGGER.info("使用的usercenter的zk={}", zkAddress);
        LOGGER.info("=====================================================");
        LOGGER.info("=====================================================");

        DEFAULT.setGroup(group);
        DEFAULT.setZkAddress(zkAddress);
        // DubboClient passes this value to setRetries, so it counts retries after the first
        // attempt, not total attempts.
        DEFAULT.setTryCount(3);
        DEFAULT.setVersion("1.0");
    }

    /**
     * Private, so code outside this class cannot create further configurations and must use
     * DEFAULT.
     */
    private DubboConfiguration() {
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getZkAddress() {
        return zkAddress;
    }

    public void setZkAddress(String zkAddress) {
        this.zkAddress = zkAddress;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Two configurations are equal when all five fields match. A null string matches only another
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DubboConfiguration)) {
            return false;
        }

        DubboConfiguration that = (DubboConfiguration) o;

        if (timeout != that.timeout) {
            return false;
        }
        if (tryCount != that.tryCount) {
            return false;
        }
        if (group != null ? !group.equals(that.group) : that.group != null) {
            return false;
        }
        if (zkAddress != null ? !zkAddress.equals(that.zkAddress) : that.zkAddress != null) {
            return false;
        }
        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals uses with the usual multiplier of 31, counting
        // null strings as 0. Equal objects therefore get equal hashes.
        int result = timeout;
        result = 31 * result + (group != null ? group.hashCode() : 0);
        result = 31 * result + (zkAddress != null ? zkAddress.hashCode() : 0);
        result = 31 * result + tryCount;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        return result;
    }
}
