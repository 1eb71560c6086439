package com.evsafen.cvs.usercenter.api.client;

import com.alibaba.dubbo.rpc.RpcException;
import com.google.common.collect.Maps;
import com.evsafen.api.json.JsonUtil;
import com.evsafen.biz.APIResponse;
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

/**
 * 用户中心客户端接口
 */
public class UserClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(UserClient.class);

	private static final String SYS_CODE = "sysCode";
	private static final String TICKET = "ticket";
	private static final String SIGN = "sign";
	private static final String TOKEN = "token";
	private static final String DEVICEID = "deviceid";
	private static final String APP = "app";

	private static final String THIRD_PARTY_VALIDATE_TICKET_URI = "/usercenter/thirdparty/validateTicket/v2";
	private static final String THIRD_PARTY_LOGOUT_TICKET_URI = "/usercenter/thirdparty/logoutTicket/v2";

	private static final String OPERATOR_VALIDATE_TICKET_URI = "/usercenter/sso/operator/validateTicket/v1";
	private static final String OPERATOR_LOGOUT_TICKET_URI = "/usercenter/sso/operator/logoutTicket/v1";

	/**
	 * 通过请求获取token,device等主要信息，查询用户信息
	 * @param request   用户请求对象
	 * @return          用户信息对象
	 */
	public static UserInfo queryUserInfo(HttpServletRequest request){
		//通过当前请求对象，获取token和deviceId
		String token = request.getHeader(TOKEN);
		String deviceId = request.getHeader(DEVICEID);

		// Both headers are required; a missing or empty one returns null without any remote call.
		if(StringUtils.isEmpty(token) || StringUtils.isEmpty(deviceId)){
			return null;
		}

		return DubboClient.DUBBO_CLIENT.getUserCenterReference().query(token,deviceId, RequestUtil.getHeaders(request));
	}

	/**
	 * 通过请求获取token,deviceId等主要信息，查询pad采购员信息
	 * @param request   用户请求对象
	 * @return          采购员信息对象
	 */
	public static OperatorInfo queryPADOperatorInfo(HttpServletRequest request){
		return queryOperatorInfoByApp(request,"shoppad");
	}

	/**
	 * 通过请求获取token,deviceId和应用编码等主要信息，查询采购员信息
	 * @param app       应用编码,敬告应用需要与用户中心网站资源授权管理的应用编码一致
	 * @param request   用户请求对象
	 * @return          采购员信息对象
	 */
	public static OperatorInfo queryOperatorInfoByApp(HttpServletRequest request, String app){
		//通过当前请求对象，获取token和deviceId
		String token = request.getHeader(TOKEN);
		String deviceId = request.getHeader(DEVICEID);

		// Same guard as queryUserInfo: no token or device id means null, not an exception.
		if(StringUtils.isEmpty(token) || StringUtils.isEmpty(deviceId)){
			return null;
		}

		return DubboClient.DUBBO_CLIENT.getOperatorInfoCenterReference().query(token,deviceId,app);
	}


	/**
	 * 通过请求获取token,deviceId和应用编码等主要信息，查询供应商信息
	 * @param app       应用编码,敬告应用需要与用户中心网站资源授权管理的应用编码一致
	 * @param request   用户请求对象
	 * @return          供应商信息对象
	 */
	public static ThirdPartyAccount queryThirdPartyAccountByApp(HttpServletRequest request, String app){
		//通过当前请求对象，获取token和deviceId
		String token = request.getHeader(TOKEN);
		String deviceId = request.getHeader(DEVICEID);

		// Same guard: no token or device id means null, not an exception.
		if(StringUtils.isEmpty(token) || StringUtils.isEmpty(deviceId)){
			return null;
		}
		return DubboClient.DUBBO_CLIENT.getThirdPartyInfoCenterReference().query(token,deviceId,app);
	}

	/**
	 * 验证获得供应商信息通过Dubbo和http
	 */
	public static ThirdPartyAccount queryThirdPartyAccount(String ticket, HttpPackage httpPackage) {

		// A non-null httpPackage selects the signed HTTP call; otherwise the CAS Dubbo service is
		// used.
		if (httpPackage != null) {
			Object result = getHttpResult(ticket, httpPackage, THIRD_PARTY_VALIDATE_TICKET_URI);
			if (result == null) {
				return null;
			}

			// The data comes back as generic JSON structures, so it is serialized to text and
			// parsed again into ThirdPartyAccount.
			return JsonUtil.of(JsonUtil.of(result), ThirdPartyAccount.class);
		}
        return DubboClient.DUBBO_CLIENT.getCasCenterReference().validateThirdPartyTicket(ticket);
	}

	/**
	 * 登出验证通过Dubbo和http
	 * true  成功，false 失败
	 */
	public static boolean logoutThirdPartyAccount(String ticket, HttpPackage httpPackage) {

		if (httpPackage != null) {
			Boolean result = getHttpResult(ticket, httpPackage, THIRD_PARTY_LOGOUT_TICKET_URI);
			// A null data field counts as a failed logout rather than an error.
			return result == null ? false : (Boolean) result;

		}
        return DubboClient.DUBBO_CLIENT.getCasCenterReference().logoutThirdPartyTicket(ticket);
	}
	/**
	 * 验证获得采购员信息通过Dubbo和http,有httpPackage就是用http,没有就是用dubbo
	 */
	public static OperatorInfo queryOperatorByTicket(String ticket, HttpPackage httpPackage) {

		if (httpPackage != null) {
			Object result = getHttpResult(ticket, httpPackage, OPERATOR_VALIDATE_TICKET_URI);
			if (result == null) {
				return null;
			}

			// Re-serialized and parsed again, as with the third-party account, to get a typed
			// OperatorInfo.
			return JsonUtil.of(JsonUtil.of(result), OperatorInfo.class);
		}
        return DubboClient.DUBBO_CLIENT.getCasCenterReference().validateOperatorTicket(ticket);
	}

	/**
	 * 登出验证采购员通过Dubbo和http
	 * true  成功，false 失败
	 */
	public static boolean logoutOperator(String ticket, HttpPackage httpPackage) {

		if (httpPackage != null) {
			Boolean result = getHttpResult(ticket, httpPackage, OPERATOR_LOGOUT_TICKET_URI);
			// A null data field counts as a failed logout rather than an error.
			return result == null ? false : (Boolean) result;

		}
        return DubboClient.DUBBO_CLIENT.getCasCenterReference().logoutOperatorTicket(ticket);
	}


 	/**
 	 * The cast to T is unchecked; a response whose data has another type fails with
 	 * ClassCastException at the caller's assignment, not here.
 	 */
 	@SuppressWarnings("unchecked")
	private static <T> T getHttpResult(String ticket, HttpPackage httpPackage, String uri) {
		Request request = Request.Builder.get()
				.setUrl(httpPackage.getUrl() + uri)
				.addQueryParam(SYS_CODE, httpPackage.getHttpSysCode())
				.addQueryParam(TICKET, ticket)
				.addQueryParam(SIGN, makeSign(ticket, httpPackage))
				.build();
		Invoker invoker = httpPackage.getHttpClient().newInvoker(request);
		Response response;
		try {
			response = invoker.invoke();
			APIResponse<T> account = JsonUtil.of(response.body(), APIResponse.class);
			//响应状态为0或-1时视为正常返回，其它状态抛出异常
			if(account.getStatus() != 0 && account.getStatus() != -1){
				throw new RuntimeException();
			}
			return account.getData();
		} catch (Exception e) {
			LOGGER.error("调用用户中心http出错,网络问题" , e);
			// Network, parsing and status failures all reach callers as RpcException, the same
			// type the Dubbo path throws.
			throw new RpcException(e);
		}
	}

	/**
	 * The sign covers only ticket and sysCode with the shared key; it must use the same keys as
	 * checkSign so both sides agree.
	 */
	private static String makeSign(String ticket, HttpPackage httpPackage) {
		Map<String, String> map = Maps.newHashMap();
		map.put(TICKET, ticket);
		map.put(SYS_CODE, httpPackage.getHttpSysCode());
		return SignUtil.sign(map, httpPackage.getHttpKey());
	}

	/**
	 * Mirror of makeSign for the receiving side: rebuilds the same two-entry map and checks the
	 * given sign against it.
	 */
	public static boolean checkSign(String ticket, String httpSysCode, String sign, String httpKey) {
		Map<String, String> map = Maps.newHashMap();
		map.put(TICKET, ticket);
		map.put(SYS_CODE, httpSysCode);
		return SignUtil.check(map, sign, httpKey);
	}

}
