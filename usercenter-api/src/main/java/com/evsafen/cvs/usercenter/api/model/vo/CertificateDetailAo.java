/*
 * Serializable view of one certificate record: its table id, whether the current operation is by
 * the person themselves, and masked forms of the name and ID card number.
 */
package com.evsafen.cvs.usercenter.api.model.vo;

import java.io.Serializable;

public class CertificateDetailAo implements Serializable {

    /**
     * 证件表主键id
     */
    private Integer id;

    /**
     * 是否是本人操作
     */
    private boolean personal;

    /**
     * 姓名 掩码
     */
    private String nameMask;
    /**
     * 身份证 掩码
     */
    private String idcardMask;

    public Integer getId() {
        return id;
    }

    /**
     * id is boxed, so it stays null until set.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * personal is a primitive, so it reads false until set.
     */
    public boolean isPersonal() {
        return personal;
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }

    public String getNameMask() {
        return nameMask;
    }

    public void setNameMask(String nameMask) {
        this.nameMask = nameMask;
    }

    public String getIdcardMask() {
        return idcardMask;
    }

    public void setIdcardMask(String idcardMask) {
        this.idcardMask = idcardMask;
    }
}
