/*
 * Holds a unionId and an openId; Lombok generates accessors, a no-argument constructor and a
 * builder, as in builder().unionId(u).openId(o).build().
 */
package com.evsafen.cvs.usercenter.api.model.param;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class WeixinLoginParam {
    private String unionId;
    private String openId;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
