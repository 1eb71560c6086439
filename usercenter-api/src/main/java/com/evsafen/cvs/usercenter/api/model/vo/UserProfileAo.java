/*
 * Holds one user's profile for serialization: a numeric id, a masked phone, a nickname, a gender,
 * an image link, a birthday and a map of OAuth profiles keyed by string. Only accessors are
 * present, with no validation.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import com.google.common.collect.Maps;
import com.evsafen.api.pojo.date.ShortDate;

import java.io.Serializable;
import java.util.Map;

public class UserProfileAo implements Serializable{
	/**
	 * 用户Id
	 */
	private long userId;
	/**
	 * 掩码手机号
	 */
	private String mobilePhoneMask;

	/**
	 * 昵称
	 */
	private String nickname;

	/**
	 * 性别
	 */
	private String gender ;
	
	private String headimgurl ;
	
	private ShortDate birthday;
	
	/**
	 * Starts empty, so getOAuthProfileMap never returns null on a fresh instance; the getter hands
	 * out this live map and the setter keeps the caller's reference.
	 */
	private Map<String,OAuthProfileAo> oAuthProfileMap = Maps.newHashMap();

	/**
	 * java.beans.Introspector names this property OAuthProfileMap, because it keeps the name
	 * unchanged when its first two letters are uppercase, so the bean name differs from the field
	 * name.
	 */
	public Map<String, OAuthProfileAo> getOAuthProfileMap() {
		return oAuthProfileMap;
	}

	public void setOAuthProfileMap(Map<String, OAuthProfileAo> oAuthProfileMap) {
		this.oAuthProfileMap = oAuthProfileMap;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getMobilePhoneMask() {
		return mobilePhoneMask;
	}

	public void setMobilePhoneMask(String mobilePhoneMask) {
		this.mobilePhoneMask = mobilePhoneMask;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}

	public ShortDate getBirthday() {
		return birthday;
	}

	public void setBirthday(ShortDate birthday) {
		this.birthday = birthday;
	}
	
}
