/* Stand-in for the maker's user-center client: turns a token into its text and back. */
package com.evsafen.fd.usercenter.common.client.encrypt;

public interface DataEncryptService {
    String decrypt(String data);

    String encrypt(String text);
}
