package com.evsafen.cvs.usercenter.api.util;

/**
 * 简单加密工具
 */
public class EncryptUtil {



    /**
     * 加密 json 串中指定 key 的 value
     *
     * @param json json 串
     * @param key key
     * @return 加密后的 json 串
     */
    public static String encryptString(String json, String key) {
        // The key goes into the pattern as given. Only a non-empty value with no space after the
        // colon matches: "payPassword":"1111D/d11" becomes "payPassword":"******", while
        // "payPassword":"" stays unchanged.
        String regex = "(\""+ key + "\":\")([^\"]+)(\")";
        return json.replaceAll(regex, "$1******$3");
    }

    public static void main(String[] args) {
        String str = "{\"name\":\"abc\", \"payPassword\":\"1111D/d11\", \"sex\":\"abc\"}";
        String result = encryptString(str, "payPassword");
        System.out.println(result);
    }


}
