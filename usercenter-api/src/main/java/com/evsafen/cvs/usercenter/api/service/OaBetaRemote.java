package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.param.OaMemberBetaAo;
import com.evsafen.cvs.usercenter.api.model.vo.OaStructureAo;

import java.util.List;

/**
 * oa member beta接口
 */
public interface OaBetaRemote {

    /**
     * 模糊搜索可用的oa人员
     *
     * @param keyword 关键字
     * @return 可用的oa人员
     */
    List<OaMemberBetaAo> suggestMember(String keyword);

    /**
     * 模糊搜索可用的oa部门
     *
     * @param keyword 关键字
     * @return 可用的oa部门
     */
    List<OaStructureAo> suggestStructure(String keyword);

    /**
     * add member, update if exist
     *
     * @param member add if exist then update
     */
    void addMember(OaMemberBetaAo member);

    /**
     * update member
     *
     * @param member update
     */
    void updateMember(OaMemberBetaAo member);

    /**
     * add structure
     *
     * @param structure add
     */
    void addStructure(OaStructureAo structure);
}
