/*
 * Offers static methods that resolve the signed-in user, operator or third-party account, and that
 * log tickets out. Header-based lookups read the token and deviceid headers. When both are present
 * they call the matching Dubbo service from DubboClient; otherwise they return null without any
 * remote call. Ticket-based methods take an optional HttpPackage. With one, they call the user
 * center over HTTP through getHttpResult, which signs with makeSign; with null, they call the CAS
 * service over Dubbo. checkSign builds the same two-field map as makeSign to verify a given sign.
 */
package com.evsafen.cvs.usercenter.api.client;

import com.alibaba.dubbo.rpc.RpcException;
import com.google.common.collect.Maps;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.biz.APIResponse;
import com.evsafen.cvs.usercenter.api.constant.AppName;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.ThirdPartyAccount;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;
import com.evsafen.cvs.usercenter.api.util.RequestUtil;
import com.evsafen.cvs.usercenter.api.util.SignUtil;
import com.evsafen.fd.wclient.http.Invoker;
import com.evsafen.fd.wclient.http.Request;
import com.evsafen.fd.wclient.http.Response;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserClient.class);
    /**
     * 接入系统的标示
     */
    private static final String SYS_CODE = "sysCode";
    /*** 	 统一接入票据 **/
    private static final String TICKET = "ticket";
    /**
     * 签名
     */
    private static final String SIGN = "sign";
    /**
     * token
     */
    private static final String TOKEN = "token";
    /**
     * 设备id
     */
    private static final String DEVICEID = "deviceid";
    /***
     *  系统标示app
     */
    private static final String APP = "app";

    private final static String THIRD_PARTY_VALIDATE_TICKET_URI = "/usercenter/thirdparty/validateTicket/v2";
    private static final String THIRD_PARTY_LOGOUT_TICKET_URI = "/usercenter/thirdparty/logoutTicket/v2";

    private static final String OPERATOR_VALIDATE_TICKET_URI = "/usercenter/sso/operator/validateTicket/v1";
    private static final String OPERATOR_LOGOUT_TICKET_URI = "/usercenter/sso/operator/logoutTicket/v1";

    /**
     * 通过请求获取token,device等主要信息，查询用户信息
     * @param request   用户请求对象
     * @return          用户信息对象
     */
    public static UserInfo queryUserInfo(HttpServletRequest request) {
        String token = request.getHeader(TOKEN);
        String deviceId = request.getHeader(DEVICEID);
        // A null or empty token or deviceid means not logged in, so the method returns null before
        // any remote call.
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(deviceId)) {
            return null;
        }
        // Unlike the operator lookups, this call also forwards the request's headers and sends no
        // app name.
        return DubboClient.DUBBO_CLIENT.getUserCenterReference().query(token, deviceId, RequestUtil.getHeaders(request));
    }

    /**
     * 根据request的请求的头信息获取shoppad的登录信息.
     *
     * @param request 某个用户请求
     * @return 登录信息，为空则表示未登录
     */
    public static OperatorInfo queryPADOperatorInfo(HttpServletRequest request) {
        // The PAD lookup is the app lookup with the app fixed to AppName.SHOP.
        return queryOperatorInfoByApp(request, AppName.SHOP);
    }

    /**
     * 根据client的信息获取登录信息，为空则表示未登录
     */
    public static OperatorInfo queryOperatorInfoByApp(HttpServletRequest request, String app) {
        String token = request.getHeader(TOKEN);
        String deviceId = request.getHeader(DEVICEID);
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(deviceId)) {
            return null;
        }
        return DubboClient.DUBBO_CLIENT.getOperatorInfoCenterReference().query(token, deviceId, app);
    }

    public static OperatorInfo queryOperatorInfoByApp4Hybrid(HttpServletRequest request, String app) {
        String token = request.getHeader(TOKEN);
        String deviceId = request.getHeader(DEVICEID);
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(deviceId)) {
            return null;
        }
        // Uses the separate hybrid reference and its queryJustOperatorInfo method, not the PAD
        // operator service.
        return DubboClient.DUBBO_CLIENT.getOperatorInfoCenterReference4Hybrid()
                .queryJustOperatorInfo(token, deviceId, app);
    }

    public static ThirdPartyAccount queryThirdPartyAccountByApp(HttpServletRequest request, String app) {
        String token = request.getHeader(TOKEN);
        String deviceId = request.getHeader(DEVICEID);
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(deviceId)) {
            return null;
        }
        return DubboClient.DUBBO_CLIENT.getThirdPartyInfoCenterReference().query(token, deviceId, app);
    }

    /**
     * 根据ticket验证第三方信息，验证是否登录
     *
     * @param ticket 当前用户信息
     * @return 返回第三方的信息
     */
    public static ThirdPartyAccount queryThirdPartyAccount(String ticket, HttpPackage httpPackage) {
        if (httpPackage != null) {
            // A null result means the user center answered with status 0 or -1 but no data.
            // Transport failures and other statuses throw RpcException out of getHttpResult
            // instead.
            Object o = getHttpResult(ticket, httpPackage, THIRD_PARTY_VALIDATE_TICKET_URI);
            if (o == null) {
                return null;
            }
            // The response was parsed into a raw APIResponse, so its data carries no target type.
            // The data is written back to JSON and read again as ThirdPartyAccount.
            return JsonUtil.of(JsonUtil.of(o), ThirdPartyAccount.class);
        }
        // With no HttpPackage, the same ticket check runs on the Dubbo CAS service.
        return DubboClient.DUBBO_CLIENT.getCasCenterReference().validateThirdPartyTicket(ticket);
    }

    /**
     * 登出指定的票据.
     *
     * @param ticket 需要注销的票据信息
     */
    public static boolean logoutThirdPartyAccount(String ticket, HttpPackage httpPackage) {
        if (httpPackage != null) {
            Boolean o = (Boolean) getHttpResult(ticket, httpPackage, THIRD_PARTY_LOGOUT_TICKET_URI);
            // Both null data and false report failure. Only a true value counts as a successful
            // logout.
            return o != null && o;
        }
        return DubboClient.DUBBO_CLIENT.getCasCenterReference().logoutThirdPartyTicket(ticket);
    }

    /**
     * 根据票据查询PAD端的登录用户信息...
     *
     * @param ticket 当前用户信息
     * @return 返回用户信息
     */
    public static OperatorInfo queryOperatorByTicket(String ticket, HttpPackage httpPackage) {
        if (httpPackage != null) {
            Object o = getHttpResult(ticket, httpPackage, OPERATOR_VALIDATE_TICKET_URI);
            if (o == null) {
                return null;
            }
            // Same JSON round trip as for third-party accounts, this time producing an
            // OperatorInfo.
            return JsonUtil.of(JsonUtil.of(o), OperatorInfo.class);
        }
        return DubboClient.DUBBO_CLIENT.getCasCenterReference().validateOperatorTicket(ticket);
    }

    /**
     * 登出pad端的登录用户....
     *
     * @param ticket 需要注销的票据信息
     * @return 是否登出成功
     */
    public static boolean logoutOperator(String ticket, HttpPackage httpPackage) {
        if (httpPackage != null) {
            Boolean o = (Boolean) getHttpResult(ticket, httpPackage, OPERATOR_LOGOUT_TICKET_URI);
            return o != null && o;
        }
        return DubboClient.DUBBO_CLIENT.getCasCenterReference().logoutOperatorTicket(ticket);
    }


    /**
     * 获取Http请求的返回信息
     *
     * @param ticket 票据信息
     * @param httpPackage http包信息
     * @param uri 请求uri
     * @param <T> 返回值类型 OperatorInfo，Boolean 等这种
     * @return 返回请求值信息
     */
    private static <T> T getHttpResult(String ticket, HttpPackage httpPackage, String uri) {
        // Builds a GET to the base URL plus the fixed path, with sysCode, ticket and sign as query
        // parameters. The sign covers only ticket and sysCode.
        Request.Builder requestBuilder = Request.Builder.get().setUrl(httpPackage.getUrl() + uri).
                addQueryParam(SYS_CODE, httpPackage.getHttpSysCode()).
                addQueryParam(TICKET, ticket).addQueryParam(SIGN, makeSign(ticket, httpPackage));
        Request request = requestBuilder.build();
        Invoker invoker = httpPackage.getHttpClient().newInvoker(request);
        try {
            Response response = invoker.invoke();
            // APIResponse is parsed without a type argument. T is only a cast target, so a
            // mismatched data type shows up later in the caller's cast.
            APIResponse<T> apiResponse = JsonUtil.of(response.body(), APIResponse.class);
            // Status 0 and status -1 both return the data, which may be null. Callers turn a null
            // into a null account or a false logout.
            if (apiResponse.getStatus() == 0 || apiResponse.getStatus() == -1) {
                return apiResponse.getData();
            }

            // This throw happens inside the try, so the catch below turns any other status into an
            // RpcException. That is the same exception type a network failure produces.
            throw new RuntimeException();
        } catch (Exception e) {
            LOGGER.error("调用用户中心http出错,网络问题", e);
            throw new RpcException(e);
        }
    }

    /**
     * The signed map holds exactly the ticket and the sysCode. checkSign builds the same map, so
     * both sides sign the same fields.
     */
    private static String makeSign(String ticket, HttpPackage httpPackage) {
        Map<String, String> map = Maps.newHashMap();
        map.put(TICKET, ticket);
        map.put(SYS_CODE, httpPackage.getHttpSysCode());
        return SignUtil.sign(map, httpPackage.getHttpKey());
    }

    /**
     * 验证签名.
     *
     * @param ticket 票据
     * @param httpSysCode 请求验证的接入系统
     * @param sign 用户中心生成的加密秘钥
     * @param httpKey 签名的秘钥
     * @return true 验证通过，否则验证不通过
     */
    public static boolean checkSign(String ticket, String httpSysCode, String sign, String httpKey) {
        // Mirrors makeSign's map, with the same keys as the query parameters, so it checks a sign
        // made over the same ticket and system code.
        Map<String, String> map = Maps.newHashMap();
        map.put(TICKET, ticket);
        map.put(SYS_CODE, httpSysCode);
        return SignUtil.check(map, sign, httpKey);
    }

}
