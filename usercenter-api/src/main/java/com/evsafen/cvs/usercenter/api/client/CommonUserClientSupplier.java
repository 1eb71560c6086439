/*
 * Builds, once at class load, a shared client that reads a token from a request header, turns the
 * token's separated fields into a UserInfo, and pairs it with an RSA data encryption service.
 * Callers reach the client and its encryption config selector only through the two static getters,
 * and neither is reassigned after class initialization.
 */
package com.evsafen.cvs.usercenter.api.client;

import com.google.common.base.Splitter;
import com.evsafen.cvs.usercenter.api.constant.Constants;
import com.evsafen.cvs.usercenter.api.model.vo.UserInfo;
import com.evsafen.fd.usercenter.common.client.CommonUserClient;
import com.evsafen.fd.usercenter.common.client.CommonUserClientBuilder;
import com.evsafen.fd.usercenter.common.client.config.EncryptConfigSelector;
import com.evsafen.fd.usercenter.common.client.config.WConfigEncryptConfigSelector;
import com.evsafen.fd.usercenter.common.client.encrypt.DataEncryptServcieSupplierBuilder;

import java.util.Base64;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class CommonUserClientSupplier {

    /**
     * Trimming each field lets surrounding whitespace pass, so " 42 " still parses as user id 42.
     */
    private static final Splitter TOKEN_SPLITTER = Splitter.on(Constants.SPLITER).trimResults();
    public static final String CUSTOM_APP_NAME = "w_user_usercenter_auth";
    public static final String TOEKN_CONFIG_FILE_NAME = "token_encrypt.json";
    public static final String MOCK_SWITCHER_FILE_NAME = "client.mock.switcher.json";

    private static CommonUserClient<HttpServletRequest, UserInfo> customUserClient;
    /**
     * Declared above the static block, so it is set before the block hands it to the encryption
     * builder; placed below, the builder would receive null.
     */
    private static EncryptConfigSelector encryptConfigSelector = new WConfigEncryptConfigSelector(CUSTOM_APP_NAME, TOEKN_CONFIG_FILE_NAME);

    static {
        // The encryption service URL-safe Base64 decodes incoming strings, turns decrypted bytes
        // into a String with the platform default charset, and URL-safe Base64 encodes encrypted
        // bytes.
        customUserClient = CommonUserClientBuilder.<HttpServletRequest, UserInfo>create()
                .commonClientConfig(() -> "custom-usercenter-client")
                .convertRequestFunction(req -> req.getHeader(Constants.HEADER_TOKEN))
                .convertDecryptFunction(token -> {
                    List<String> params = TOKEN_SPLITTER.splitToList(token);
                    // Fewer than four fields gives no UserInfo, while fields past the fourth are
                    // ignored.
                    if (params.size() < 4) {
                        return null;
                    }
                    try {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setUserId(Long.parseLong(params.get(0)));
                        userInfo.setMobilePhone(params.get(1));
                        userInfo.setDeviceId(params.get(2));
                        // Boolean.valueOf gives true only for "true" in any letter case, and false
                        // for any other text.
                        userInfo.setCertificated(Boolean.valueOf(params.get(3)));
                        return userInfo;
                    } catch (Throwable e) {
                        // A parse failure, such as a non-numeric first field, gives null instead
                        // of an exception.
                        return null;
                    }
                }).remoteCommonUserClient(UserClient::queryUserInfo)
                .errorQueryFunction(s -> null)
                .dataEncryptServiceSupplier(DataEncryptServcieSupplierBuilder.create()
                        .convertDataFunction(s -> Base64.getUrlDecoder().decode(s))
                        .convertDecryptResultFunction(b -> new String(b))
                        .convertEncryptResultFunction(s -> Base64.getUrlEncoder().encodeToString(s))
                        .encryptConfigSelector(encryptConfigSelector)
                        .buildRSA()).build(CUSTOM_APP_NAME, MOCK_SWITCHER_FILE_NAME);

    }

    /**
     * Returns the same selector instance the encryption service was built with.
     */
    public static EncryptConfigSelector getEncryptConfigSelector() {
        return encryptConfigSelector;
    }

    public static CommonUserClient<HttpServletRequest, UserInfo> getClient() {
        return customUserClient;
    }

}
