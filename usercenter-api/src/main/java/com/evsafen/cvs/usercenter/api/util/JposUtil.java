/*
 * Computes and verifies MD5 signatures over a string map. Entries are sorted by key, joined, and
 * hashed together with a secret key. checkSign recomputes the value through sign and compares it
 * to the supplied one.
 */
package com.evsafen.cvs.usercenter.api.util;

import com.google.common.base.Charsets;
import com.google.common.base.Joiner;
import com.google.common.hash.Hashing;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class JposUtil {

    public static final Joiner.MapJoiner joiner = Joiner.on(",").withKeyValueSeparator("&");
    private static final String SIGN_TYPE_MD5 = "MD5";

    /**
     * sign计算公式 sign = md5(paramStr + signKey)
     * 1、按照 key asc 排序所有参数
     * 2、按照 key&val,key1&val1 的方式拼接参数
     * 3、 hash 算法仅支持 md5
     */
    public static String sign(Map<String, String> paramMap, String signKey, String signType) {
        // Empty key, params or type, or any type other than exactly "MD5", is rejected with
        // IllegalArgumentException before hashing.
        if (StringUtils.isEmpty(signKey)) {
            throw new IllegalArgumentException("signKey is empty");
        }
        if (MapUtils.isEmpty(paramMap)) {
            throw new IllegalArgumentException("paramMap is empty");
        }
        if (StringUtils.isEmpty(signType)) {
            throw new IllegalArgumentException("signType is empty");
        }
        if (!StringUtils.equals(signType, SIGN_TYPE_MD5)) {
            throw new IllegalArgumentException("signType_invalid");
        }

        // The TreeMap puts keys in ascending order, and the joiner writes key&value pairs
        // separated by commas. For {b=2, a=1} and key K this hashes "a&1,b&2K" and returns
        // lowercase hex. A null key or value makes the TreeMap or the joiner throw.
        String params = joiner.join(new TreeMap<>(paramMap));
        if (StringUtils.equals(signType, SIGN_TYPE_MD5)) {
            return Hashing.md5().hashString(params + signKey, Charsets.UTF_8).toString();
        }
        throw new IllegalArgumentException("signType");
    }

    /**
     * 验证签名
     */
    public static boolean checkSign(Map<String, String> paramMap, String signKey, String signType, String sign) {
        if (StringUtils.isEmpty(signKey)) {
            throw new IllegalArgumentException("signKey is empty");
        }
        if (MapUtils.isEmpty(paramMap)) {
            throw new IllegalArgumentException("paramMap is empty");
        }
        if (StringUtils.isEmpty(sign)) {
            throw new IllegalArgumentException("sign is empty");
        }
        if (!StringUtils.equals(signType, SIGN_TYPE_MD5)) {
            throw new IllegalArgumentException("signType_invalid");
        }
        String realSign = sign(paramMap, signKey, signType);
        // MessageDigest.isEqual compares the full byte arrays, and case matters, so an uppercase
        // hex sign never matches.
        return MessageDigest.isEqual(sign.getBytes(Charsets.UTF_8), realSign.getBytes(Charsets.UTF_8));
    }

}
