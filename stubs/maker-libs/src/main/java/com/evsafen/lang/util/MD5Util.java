/* Stand-in for the maker's MD5 helper: the hex MD5 of a UTF-8 string. */
package com.evsafen.lang.util;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class MD5Util {
    @SuppressWarnings("deprecation")
    public static String encode(String text) {
        return Hashing.md5().hashString(text, StandardCharsets.UTF_8).toString();
    }
}
