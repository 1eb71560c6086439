/*
 * Serializable bean holding one third-party account: its uid, Chinese name, status string and root
 * flag, each read and written through plain getters and setters with no checks. toString renders
 * every field by reflection in short-prefix style, so a field added later shows up in that output
 * without further code.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * 第三方账号信息；status 取值见 {@link AccountStatusName}
 */
public class ThirdPartyAccount implements Serializable {

    private String uid;
    private String cnName;
    private String status;
    /**
     * Boxed, so it stays null until set; no range of values is enforced here.
     */
    private Integer isRoot;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Integer getIsRoot() {
        return isRoot;
    }

    public void setIsRoot(Integer isRoot) {
        this.isRoot = isRoot;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
