/*
 * Stand-in for the maker's user-center client: builds the RSA service that reads tokens. The user
 * center encrypts with the private key; a client decrypts with the public key.
 */
package com.evsafen.fd.usercenter.common.client.encrypt;

import com.evsafen.fd.usercenter.common.client.config.EncryptConfigSelector;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.crypto.Cipher;

public class DataEncryptServcieSupplierBuilder {
    private Function<String, byte[]> convertDataFunction;
    private Function<byte[], String> convertDecryptResultFunction;
    private Function<byte[], String> convertEncryptResultFunction;
    private EncryptConfigSelector encryptConfigSelector;

    public static DataEncryptServcieSupplierBuilder create() {
        return new DataEncryptServcieSupplierBuilder();
    }

    public DataEncryptServcieSupplierBuilder convertDataFunction(Function<String, byte[]> function) {
        this.convertDataFunction = function;
        return this;
    }

    public DataEncryptServcieSupplierBuilder convertDecryptResultFunction(Function<byte[], String> function) {
        this.convertDecryptResultFunction = function;
        return this;
    }

    public DataEncryptServcieSupplierBuilder convertEncryptResultFunction(Function<byte[], String> function) {
        this.convertEncryptResultFunction = function;
        return this;
    }

    public DataEncryptServcieSupplierBuilder encryptConfigSelector(EncryptConfigSelector selector) {
        this.encryptConfigSelector = selector;
        return this;
    }

    public Supplier<DataEncryptService> buildRSA() {
        DataEncryptService service = new DataEncryptService() {
            @Override
            public String decrypt(String data) {
                Key key = key(encryptConfigSelector.getPublicKey(), false);
                return convertDecryptResultFunction.apply(rsa(Cipher.DECRYPT_MODE, key, convertDataFunction.apply(data)));
            }

            @Override
            public String encrypt(String text) {
                Key key = key(encryptConfigSelector.getPrivateKey(), true);
                return convertEncryptResultFunction.apply(rsa(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
            }
        };
        return () -> service;
    }

    private static Key key(String base64, boolean isPrivate) {
        if (base64 == null) {
            throw new IllegalStateException("no RSA " + (isPrivate ? "private" : "public") + " key configured");
        }
        try {
            byte[] encoded = Base64.getDecoder().decode(base64);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            return isPrivate ? factory.generatePrivate(new PKCS8EncodedKeySpec(encoded))
                    : factory.generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] rsa(int mode, Key key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
