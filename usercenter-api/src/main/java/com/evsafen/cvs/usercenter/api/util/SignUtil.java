/*
 * Produces and checks uppercase MD5 signatures over sorted key=value pairs ending with the secret
 * key. An object is first turned into a string map through a JSON round trip.
 */
package com.evsafen.cvs.usercenter.api.util;

import com.evsafen.api.json.JsonUtil;
import com.evsafen.lang.util.MD5Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    public static String sign(Object o, String key) {
        Map<String, String> map = JsonUtil.ofMap(JsonUtil.toJson(o), String.class, String.class);
        return sign(map, key);
    }

    public static String sign(Map<String, String> map, String key) {
        // Keys are sorted, and null or empty values are skipped. {b=2, a=1, c=""} with key K
        // becomes "a=1&b=2&key=K" before hashing.
        map = new TreeMap<String, String>(map);
        String signStr = "";
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty()) {
                signStr = signStr.concat(entry.getKey() + "=" + entry.getValue() + "&");
            }
        }
        signStr = signStr.concat("key=" + key);
        return MD5Util.encode(signStr).toUpperCase();
    }

    public static boolean check(Object o, String sign, String key) {
        return signEquals(sign(o, key), sign);
    }

    public static boolean check(Map<String, String> map, String sign, String key) {
        return signEquals(sign(map, key), sign);
    }

    /**
     * A null sign fails the check. Otherwise both strings are compared byte for byte as UTF-8, so
     * differing case does not match.
     */
    private static boolean signEquals(String expected, String actual) {
        if (actual == null) {
            return false;
        }
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                actual.getBytes(StandardCharsets.UTF_8));
    }
}
