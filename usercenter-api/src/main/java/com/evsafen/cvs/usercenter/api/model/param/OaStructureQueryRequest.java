/*
 * Serializable request holding an application system code and a list of strings to match against
 * structure code paths; OaQueryRemote.queryStructures takes it for path-based structure lookup.
 */
package com.evsafen.cvs.usercenter.api.model.param;

import java.io.Serializable;
import java.util.List;

public class OaStructureQueryRequest implements Serializable {

    private static final long serialVersionUID = -8270256856483375333L;

    /**
     * 应用系统代码
     */
    private String syscode;

    /**
     * 要查询的编码的路径包含string的集合
     */
    private List<String> codePathContainsList;

    public String getSyscode() {
        return syscode;
    }

    public void setSyscode(String syscode) {
        this.syscode = syscode;
    }

    /**
     * Returns the stored list as is, or null if it was never set.
     */
    public List<String> getCodePathContainsList() {
        return codePathContainsList;
    }

    public void setCodePathContainsList(List<String> codePathContainsList) {
        this.codePathContainsList = codePathContainsList;
    }
}
