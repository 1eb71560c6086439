/* Stand-in for the maker's user-center client: the token keys read from a JSON file on the class path. */
package com.evsafen.fd.usercenter.common.client.config;

import com.evsafen.api.json.JsonUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

public class WConfigEncryptConfigSelector implements EncryptConfigSelector {
    private final Map<String, String> keys;

    public WConfigEncryptConfigSelector(String appName, String fileName) {
        try (InputStream in = WConfigEncryptConfigSelector.class.getClassLoader().getResourceAsStream(fileName)) {
            keys = in == null ? Collections.emptyMap()
                    : JsonUtil.ofMap(new String(in.readAllBytes(), StandardCharsets.UTF_8), String.class, String.class);
        } catch (IOException e) {
            throw new UncheckedIOException(appName + ": " + fileName, e);
        }
    }

    @Override
    public String getPublicKey() {
        return keys.get("publicKey");
    }

    @Override
    public String getPrivateKey() {
        return keys.get("privateKey");
    }
}
