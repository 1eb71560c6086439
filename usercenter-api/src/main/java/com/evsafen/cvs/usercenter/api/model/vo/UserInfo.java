/*
 * Serializable bean for an app user: numeric id, mobile phone, device id and whether the user is
 * certificated. Nothing is validated on set, and toString prints all four fields by reflection,
 * phone and device id included.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * app用户信息
 */
public class UserInfo implements Serializable {

    /**
     * Primitive, so an id that was never set reads as 0 rather than null.
     */
    private long userId;
    private String mobilePhone;
    private String deviceId;
    /**
     * Reads false until setCertificated(true) is called.
     */
    private boolean certificated;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isCertificated() {
        return certificated;
    }

    public void setCertificated(boolean certificated) {
        this.certificated = certificated;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
