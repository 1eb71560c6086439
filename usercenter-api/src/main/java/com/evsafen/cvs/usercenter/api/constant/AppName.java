/*
 * Holds two fixed application name strings as interface constants.
 */
package com.evsafen.cvs.usercenter.api.constant;

public interface AppName {
    String SHOP = "shoppad";
    String NOTIFY = "notify";
}
