/* Stand-in for the maker's user-center client: where the token keys come from (Base64 of X.509 and PKCS#8). */
package com.evsafen.fd.usercenter.common.client.config;

public interface EncryptConfigSelector {
    String getPublicKey();

    String getPrivateKey();
}
