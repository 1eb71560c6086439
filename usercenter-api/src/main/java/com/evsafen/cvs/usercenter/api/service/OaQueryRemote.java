package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.param.OaMemberQueryRequest;
import com.evsafen.cvs.usercenter.api.model.param.OaQueryRequest;
import com.evsafen.cvs.usercenter.api.model.param.OaStructureQueryRequest;
import com.evsafen.cvs.usercenter.api.model.vo.OaMemberAo;
import com.evsafen.cvs.usercenter.api.model.vo.OaMemberPhoneAo;
import com.evsafen.cvs.usercenter.api.model.vo.OaStructureAo;

import java.util.List;

/**
 * oa query remote service
 *
 */
public interface OaQueryRemote {

    /**
     * 按orgcode查询组织
     *
     * @param orgcode orgcode
     * @return OaStructureAo
     */
    OaStructureAo queryStructure(OaQueryRequest orgcode);

    /**
     * 按path查询组织
     *
     * @param codePathContains path
     * @return OaStructureAo list
     */
    List<OaStructureAo> queryStructures(OaStructureQueryRequest codePathContains);

    /**
     * 查询子部门或者子职位
     *
     * @param orgcode orgcode
     * @return 子部门或者子职位
     */
    List<OaStructureAo> queryChildrenStructureList(OaQueryRequest orgcode);

    /**
     * 根据各种属性查询老员工和预员工
     *
     * @param memberRequest 检索条件
     * @return oa人员
     */
    List<OaMemberAo> queryMembers(OaMemberQueryRequest memberRequest);

    /**
     * 根据各种属性查询老员工和预员工的手机号码
     *
     * @param phoneQueryRequest 检索条件 暂时和 OaMemberQueryRequest 一致
     * @return oa人员手机号码
     */
    List<OaMemberPhoneAo> queryPhones(OaMemberQueryRequest phoneQueryRequest);

    /**
     * query if oa member exist
     *
     * @param employeeId employeeId
     * @return yes or no
     */
    boolean isOaMember(String employeeId);
}
