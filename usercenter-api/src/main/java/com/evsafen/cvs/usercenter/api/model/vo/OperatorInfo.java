/*
 * Serializable identity of a user-center operator: uid, display name, source, employee id, phone,
 * email, a status code and a deprecated shop id. An instance is built either with the no-arg
 * constructor and setters or with the static of overloads. Each overload forwards to the
 * constructor with the same parameters, and every other field keeps its default. AccountContext
 * stores one per thread as the operator account and reads its uid and cnName through getUid and
 * getCnName.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * user center identity.
 *
 */
public class OperatorInfo implements Serializable {

    /**
     * Status value for an active account. status is a primitive int that defaults to 0, so an
     * instance whose status was never set also reads as OK.
     */
    public static final int OK = 0;

    /**
     * Status value for an account that is not active.
     */
    public static final int NOT_ACTIVE = -1;

    /**
     * user unique identifier.
     */
    private String uid;

    /**
     * cn label for user cnName
     */
    private String cnName;

    /**
     * user shop id
     */
    @Deprecated
    private int shopId;

    /**
     * third party and oa mobile phones
     */
    private String mobilePhone;

    /**
     * oa employee id
     */
    private String employeeId;

    /**
     * source
     */
    private String source;

    /**
     * 状态码（{@link #OK} 或 {@link #NOT_ACTIVE}）
     */
    private int status;

    /**
     * 用户邮箱
     */
    private String email;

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

    @Deprecated
    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public static OperatorInfo of(String uid) {
        return new OperatorInfo(uid);
    }

    public static OperatorInfo of(String uid, int shopId) {
        return new OperatorInfo(uid, shopId);
    }

    public static OperatorInfo of(String uid, int shopId, String source) {
        return new OperatorInfo(uid, shopId, source);
    }

    public static OperatorInfo of(String uid, int shopId, String source, String cnName) {
        return new OperatorInfo(uid, shopId, source, cnName);
    }

    public static OperatorInfo of(String uid, int shopId, String source, String cnName, String employeeId) {
        return new OperatorInfo(uid, shopId, source, cnName, employeeId);
    }

    /**
     * Told apart from of(String, int, String) by parameter types: here the second argument is an
     * employee id string, not a shop id, and shopId stays 0.
     */
    public static OperatorInfo of(String uid, String employeeId, String source) {
        return new OperatorInfo(uid, employeeId, source);
    }

    public OperatorInfo() {
    }

    /**
     * The constructor takes no status, mobilePhone or email, so these start at 0, null and null
     * and are set through setters.
     */
    public OperatorInfo(String uid, int shopId, String source, String cnName, String employeeId) {
        this.uid = uid;
        this.source = source;
        this.shopId = shopId;
        this.cnName = cnName;
        this.employeeId = employeeId;
    }


    /**
     * Sets only uid; shopId and status default to 0, so status reads as OK.
     */
    public OperatorInfo(String uid) {
        this.uid = uid;
    }

    public OperatorInfo(String uid, int shopId) {
        this.uid = uid;
        this.shopId = shopId;
    }

    public OperatorInfo(String uid, int shopId, String source) {
        this.uid = uid;
        this.source = source;
        this.shopId = shopId;
    }

    public OperatorInfo(String uid, int shopId, String source, String cnName) {
        this.uid = uid;
        this.source = source;
        this.shopId = shopId;
        this.cnName = cnName;
    }

    public OperatorInfo(String uid, String employeeId, String source) {
        this.uid = uid;
        this.employeeId = employeeId;
        this.source = source;
    }

    @Override
    public String toString() {
        // Reflects over all declared fields, so the output includes mobilePhone, email and any
        // field added later, in the short-prefix form ClassName[field=value,...].
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
