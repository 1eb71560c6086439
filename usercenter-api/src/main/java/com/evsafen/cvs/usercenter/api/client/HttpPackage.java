/*
 * Bundles what an HTTP call to the user center needs: a base URL, a system code sent with each
 * request, the HttpClient that sends it, and the key used to sign it. When UserClient's ticket
 * methods receive a package, they call over HTTP with it instead of using the Dubbo CAS service.
 * Instances are built through Builder, whose build() checks the required fields.
 */
package com.evsafen.cvs.usercenter.api.client;

import com.google.common.base.Strings;
import com.evsafen.fd.wclient.http.HttpClient;

public class HttpPackage {
    /**
     * http请求的地址
     */
    private String url;
    /**
     * http请求的系统编码
     */
    private String httpSysCode;
    /**
     * 调用用中心的客户端
     */
    private HttpClient httpClient;
    /**
     * http请求需要签名的key
     */
    private String httpKey;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHttpSysCode() {
        return httpSysCode;
    }

    public void setHttpSysCode(String httpSysCode) {
        this.httpSysCode = httpSysCode;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(HttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public String getHttpKey() {
        return httpKey;
    }

    public void setHttpKey(String httpKey) {
        this.httpKey = httpKey;
    }


    public static Builder builder() {
        return new Builder();
    }



    /**
     * Collects the values and copies them into a new HttpPackage only when build() accepts them.
     */
    public static final class Builder {
        private String url;
        private String httpSysCode;
        private HttpClient httpClient;
        private String httpKey;

        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder httpSysCode(String httpSysCode) {
            this.httpSysCode = httpSysCode;
            return this;
        }

        public Builder httpClient(HttpClient httpClient) {
            this.httpClient = httpClient;
            return this;
        }

        public Builder httpKey(String httpKey) {
            this.httpKey = httpKey;
            return this;
        }

        /**
         * Returns null instead of throwing when url or httpSysCode is null or empty, or when
         * httpClient is null. httpKey is not checked. Passing the null result to UserClient's
         * ticket methods makes them fall back to Dubbo.
         */
        public HttpPackage build() {
            if(Strings.isNullOrEmpty(url)||Strings.isNullOrEmpty(httpSysCode)||httpClient==null){
                return null;
            }
            HttpPackage httpPackage = new HttpPackage();
            httpPackage.setUrl(url);
            httpPackage.setHttpSysCode(httpSysCode);
            httpPackage.setHttpClient(httpClient);
            httpPackage.setHttpKey(httpKey);
            return httpPackage;
        }
    }
}
