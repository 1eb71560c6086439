/*
 * Serializable outcome of adding a third-party account: a success flag, the new uid, an error code
 * and a list of username strings. The add methods of ThirdPartyAccountServiceRemote return it. A
 * result is filled either through setters or through the nested Builder, whose build copies its
 * four fields into a new result through those setters. A builder can be reused, and each build
 * gives a separate object that shares the same list reference.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import java.io.Serializable;
import java.util.List;

public class ThirdPartyAccountAddResult implements Serializable {
    /**
     * Primitive, so a result built without calling success(...) reports failure.
     */
    private boolean success;

    private String uid;

    private String errCode;

    private List<String> prefixUsername;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public List<String> getPrefixUsername() {
        return prefixUsername;
    }

    public void setPrefixUsername(List<String> prefixUsername) {
        this.prefixUsername = prefixUsername;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static Builder builder() {
        return new Builder();
    }


    public static final class Builder {
        private boolean success;
        private String errCode;
        private String uid;
        private List<String> prefixUsername;

        /**
         * Private, so a builder can only be obtained through ThirdPartyAccountAddResult.builder().
         */
        private Builder() {
        }

        public Builder success(boolean success) {
            this.success = success;
            return this;
        }

        public Builder errCode(String errCode) {
            this.errCode = errCode;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        public Builder prefixUsername(List<String> prefixUsername) {
            this.prefixUsername = prefixUsername;
            return this;
        }

        /**
         * Builder fields that were never set carry over as false or null, and the list is passed
         * by reference, not copied.
         */
        public ThirdPartyAccountAddResult build() {
            ThirdPartyAccountAddResult thirdPartyAccountAddResult = new ThirdPartyAccountAddResult();
            thirdPartyAccountAddResult.setSuccess(success);
            thirdPartyAccountAddResult.setErrCode(errCode);
            thirdPartyAccountAddResult.setUid(uid);
            thirdPartyAccountAddResult.setPrefixUsername(prefixUsername);
            return thirdPartyAccountAddResult;
        }
    }
}
