/*
 * Stand-in for the maker's user-center client: a token that decrypts into a user resolves
 * locally; any other request goes to the remote function.
 */
package com.evsafen.fd.usercenter.common.client;

import com.evsafen.fd.usercenter.common.client.encrypt.DataEncryptService;

import java.util.function.Function;
import java.util.function.Supplier;

public class CommonUserClient<R, U> {
    private final Function<R, String> convertRequestFunction;
    private final Function<String, U> convertDecryptFunction;
    private final Function<R, U> remoteCommonUserClient;
    private final Function<String, U> errorQueryFunction;
    private final Supplier<DataEncryptService> dataEncryptServiceSupplier;
    private final boolean mock;

    CommonUserClient(CommonUserClientBuilder<R, U> builder, boolean mock) {
        this.convertRequestFunction = builder.convertRequestFunction;
        this.convertDecryptFunction = builder.convertDecryptFunction;
        this.remoteCommonUserClient = builder.remoteCommonUserClient;
        this.errorQueryFunction = builder.errorQueryFunction;
        this.dataEncryptServiceSupplier = builder.dataEncryptServiceSupplier;
        this.mock = mock;
    }

    public U queryUserInfo(R request) {
        String token = convertRequestFunction.apply(request);
        if (mock) {
            return errorQueryFunction.apply(token);
        }
        if (token != null && !token.isEmpty()) {
            U user = decrypt(token);
            if (user != null) {
                return user;
            }
        }
        return remoteCommonUserClient.apply(request);
    }

    private U decrypt(String token) {
        String text;
        try {
            text = dataEncryptServiceSupplier.get().decrypt(token);
        } catch (RuntimeException e) {
            return null;
        }
        return convertDecryptFunction.apply(text);
    }
}
