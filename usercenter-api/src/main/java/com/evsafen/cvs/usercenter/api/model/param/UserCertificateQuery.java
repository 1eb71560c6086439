/*
 * Serializable query holding one user id and a set of certificate ids; because it is a Set, a
 * repeated id is kept once, and toString prints both fields by reflection.
 */
package com.evsafen.cvs.usercenter.api.model.param;

import java.io.Serializable;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 用户证件查询 field
 */
public class UserCertificateQuery implements Serializable {

    /**
     * 用户ID
     */
    private long userId;

    /**
     * 证件ID集合
     */
    private Set<Long> certificateIds;

    /**
     * userId is a primitive long, so a query built without setUserId carries 0 rather than a
     * missing value.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Set<Long> getCertificateIds() {
        return certificateIds;
    }

    public void setCertificateIds(Set<Long> certificateIds) {
        this.certificateIds = certificateIds;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
