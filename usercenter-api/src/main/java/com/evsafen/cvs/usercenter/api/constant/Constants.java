/*
 * Shared string and number constants for header names, keys and status values, with related names
 * grouped in nested interfaces. The three *_INFO_KEY values and LOGIN_INFO_KEY are the Dubbo
 * attachment keys through which the consumer filters send JSON account data and the provider
 * filters read it back.
 */
package com.evsafen.cvs.usercenter.api.constant;

public class Constants {
    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_DEVICEID = "deviceid";
    public static final String SMS_VERIFY_CODE = "sms_verify_code";
    public static final int HTTP_RC_OK = 200;
    public static final String MD5 = "MD5";

    public static final String SPLITER = "#";
    public static final String USER_INFO_KEY = "userInfo";
    /**
     * Attachment key for OperatorInfo JSON, written by OperatorConsumerFilter and read by
     * OperatorProviderFilter.
     */
    public static final String OPERATOR_INFO_KEY = "operatorInfo";
    /**
     * Attachment key for ThirdPartyAccount JSON, used by the third-party consumer and provider
     * filters.
     */
    public static final String THIRD_PARTY_INFO_KEY = "thirdPartyInfo";

    /**
     * Attachment key for LoginInfo JSON, written by AbstractDubboConsumerFilter and parsed by
     * AbstractDubboProviderFilter.
     */
    public static final String LOGIN_INFO_KEY = "loginInfo";

    public interface Privilege {
        String teacher = "teacher";
    }

    public interface Header {
        String ws_gid = "ws_gid";
        String ws_coordinate_system = "ws_coordinate_system";
        String ws_session_id = "ws_session_id";
        String ws_gps = "ws_gps";
        String ws_bssid = "ws_bssid";
        String ws_cell = "ws_cell";
        String ws_pid = "ws_pid";
        String ws_vid = "ws_vid";
        String pkg_version = "pkg_version";
    }

    public interface AuditStatus {
        String WAIT_AUDIT = "WAIT_AUDIT";
        String AUDITED = "AUDITED";
        String REJECTED = "REJECTED";
    }

    public interface ReturnBalanceMessage {
        String USER_ID = "userId";
    }


}
