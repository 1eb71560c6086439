/*
 * Serializable search request holding an id offset, an id limit and a list of mobile phone
 * strings; the class only stores them and prints them by reflection.
 */
package com.evsafen.cvs.usercenter.api.model.param;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UserSearchRequest implements Serializable {

    /**
     * The boxed Long and Integer let an unset offset or limit stay null, distinct from 0; unboxing
     * a null one into a primitive throws NullPointerException.
     */
    private Long idOffset;

    private Integer idLimit;

    private List<String> mobilePhones;

    public Long getIdOffset() {
        return idOffset;
    }

    public void setIdOffset(Long idOffset) {
        this.idOffset = idOffset;
    }

    public Integer getIdLimit() {
        return idLimit;
    }

    public void setIdLimit(Integer idLimit) {
        this.idLimit = idLimit;
    }

    public List<String> getMobilePhones() {
        return mobilePhones;
    }

    public void setMobilePhones(List<String> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
