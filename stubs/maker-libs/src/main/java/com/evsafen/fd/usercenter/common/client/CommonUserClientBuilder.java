/*
 * Stand-in for the maker's user-center client builder. The mock switcher file, when it is on the
 * class path and holds {"mock": true}, makes every query answer through the error-query function.
 */
package com.evsafen.fd.usercenter.common.client;

import com.evsafen.api.json.JsonUtil;
import com.evsafen.fd.usercenter.common.client.encrypt.DataEncryptService;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.function.Supplier;

public class CommonUserClientBuilder<R, U> {
    Supplier<String> commonClientConfig;
    Function<R, String> convertRequestFunction;
    Function<String, U> convertDecryptFunction;
    Function<R, U> remoteCommonUserClient;
    Function<String, U> errorQueryFunction;
    Supplier<DataEncryptService> dataEncryptServiceSupplier;

    public static <R, U> CommonUserClientBuilder<R, U> create() {
        return new CommonUserClientBuilder<>();
    }

    public CommonUserClientBuilder<R, U> commonClientConfig(Supplier<String> config) {
        this.commonClientConfig = config;
        return this;
    }

    public CommonUserClientBuilder<R, U> convertRequestFunction(Function<R, String> function) {
        this.convertRequestFunction = function;
        return this;
    }

    public CommonUserClientBuilder<R, U> convertDecryptFunction(Function<String, U> function) {
        this.convertDecryptFunction = function;
        return this;
    }

    public CommonUserClientBuilder<R, U> remoteCommonUserClient(Function<R, U> function) {
        this.remoteCommonUserClient = function;
        return this;
    }

    public CommonUserClientBuilder<R, U> errorQueryFunction(Function<String, U> function) {
        this.errorQueryFunction = function;
        return this;
    }

    public CommonUserClientBuilder<R, U> dataEncryptServiceSupplier(Supplier<DataEncryptService> supplier) {
        this.dataEncryptServiceSupplier = supplier;
        return this;
    }

    public CommonUserClient<R, U> build(String appName, String mockSwitcherFile) {
        try (InputStream in = CommonUserClientBuilder.class.getClassLoader().getResourceAsStream(mockSwitcherFile)) {
            boolean mock = in != null && Boolean.parseBoolean(String.valueOf(JsonUtil.ofMap(
                    new String(in.readAllBytes(), StandardCharsets.UTF_8), String.class, Object.class).get("mock")));
            return new CommonUserClient<>(this, mock);
        } catch (IOException e) {
            throw new UncheckedIOException(appName + ": " + mockSwitcherFile, e);
        }
    }
}
