/*
 * Employment status codes for OA members, held as digit strings "0" to "6" rather than numbers, so
 * they must be compared with string equality.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

public interface OaMemberEnableType {
    /**
     * 正常
     */
    String NORMAL = "0";

    /**
     * 离职
     */
    String DISABLED = "1";

    /**
     * 入职准备
     */
    String READY = "2";

    /**
     * 放弃入职
     */
    String ABANDON= "3";

    /**
     * 离职准备
     */
    String DISABLING = "4";

    /**
     * 内部OFFER
     */
    String OFFER = "5";

    /**
     * 拒绝内部OFFER
     */
    String REJECT_OFFER = "6";
}
