/*
 * Carries one app user as a serializable value: two numeric ids, a mobile number, several string
 * account ids, a creation time, two device ids, a string map, a string set and three nullable
 * switches. Fields are read and written only through plain getters and setters with no checks. The
 * two collections start empty and are passed in and out by reference. toString prints every field
 * by reflection.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AppUserAo implements Serializable {
	
	/**
	 * Primitive long, so an instance whose id was never set reports 0 rather than null; the same
	 * holds for userId.
	 */
	private long masterId;
	
	private long userId;
	
	private String mobilePhone;
	
	private String wxUnionId;
	
	private String wxOpenId;
	
	private String wxTpOpenId;
	
	private String aliUserId;
	
	private String cmbUserId;
	
	private Date createTime;
	
	private String registerDeviceId;
	
	private String loginDeviceId;
	
	/**
	 * Starts as an empty HashMap, so getCurrentLoginInfo on a fresh instance never returns null;
	 * only setCurrentLoginInfo(null) can make it null.
	 */
	private Map<String,String> currentLoginInfo = Maps.newHashMap();
	
	/**
	 * Starts as an empty HashSet for the same reason, and adding the same string twice keeps one
	 * entry.
	 */
	private Set<String> privilegeInfo = Sets.newHashSet();
	
	/**
	 * Boxed Boolean, so it stays null until set, and unboxing it directly in a condition throws
	 * NullPointerException; the other two switches behave the same way.
	 */
	private Boolean faceLoginSwitch;
	
	private Boolean faceCheckInSwitch;
	
	private Boolean useHoneySwitch;
	
	public String getWxTpOpenId() {
		return wxTpOpenId;
	}

	public void setWxTpOpenId(String wxTpOpenId) {
		this.wxTpOpenId = wxTpOpenId;
	}
	
	

	public String getAliUserId() {
		return aliUserId;
	}

	public void setAliUserId(String aliUserId) {
		this.aliUserId = aliUserId;
	}

	public long getMasterId() {
		return masterId;
	}

	public void setMasterId(long masterId) {
		this.masterId = masterId;
	}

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

	public String getWxOpenId() {
		return wxOpenId;
	}
	
	public void setWxOpenId(String wxOpenId) {
		this.wxOpenId = wxOpenId;
	}
	
	public String getWxUnionId() {
		return wxUnionId;
	}

	public void setWxUnionId(String wxUnionId) {
		this.wxUnionId = wxUnionId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	
	public String getRegisterDeviceId() {
		return registerDeviceId;
	}

	public void setRegisterDeviceId(String registerDeviceId) {
		this.registerDeviceId = registerDeviceId;
	}

	public String getLoginDeviceId() {
		return loginDeviceId;
	}

	public void setLoginDeviceId(String loginDeviceId) {
		this.loginDeviceId = loginDeviceId;
	}

	/**
	 * Hands out the stored map itself, so a caller's put or remove changes this object.
	 */
	public Map<String, String> getCurrentLoginInfo() {
		return currentLoginInfo;
	}

	public void setCurrentLoginInfo(Map<String, String> currentLoginInfo) {
		this.currentLoginInfo = currentLoginInfo;
	}

	public Set<String> getPrivilegeInfo() {
		return privilegeInfo;
	}

	public void setPrivilegeInfo(Set<String> privilegeInfo) {
		this.privilegeInfo = privilegeInfo;
	}

	public Boolean getFaceLoginSwitch() {
		return faceLoginSwitch;
	}

	public void setFaceLoginSwitch(Boolean faceLoginSwitch) {
		this.faceLoginSwitch = faceLoginSwitch;
	}

	public Boolean getFaceCheckInSwitch() {
		return faceCheckInSwitch;
	}

	public void setFaceCheckInSwitch(Boolean faceCheckInSwitch) {
		this.faceCheckInSwitch = faceCheckInSwitch;
	}

	public String getCmbUserId() {
		return cmbUserId;
	}

	public void setCmbUserId(String cmbUserId) {
		this.cmbUserId = cmbUserId;
	}

	public Boolean getUseHoneySwitch() {
		return useHoneySwitch;
	}

	public void setUseHoneySwitch(Boolean useHoneySwitch) {
		this.useHoneySwitch = useHoneySwitch;
	}

	@Override
	public String toString(){
		// Lists fields as name=value after the simple class name, as in
		// AppUserAo[masterId=0,userId=0,...], so a new field shows up without editing this method.
		return ToStringBuilder.reflectionToString(this,ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
}
