package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.api.pojo.page.Pager;
import com.evsafen.cvs.usercenter.api.model.param.OperatorInfoRequest;
import com.evsafen.cvs.usercenter.api.model.vo.OperatorInfo;
import com.evsafen.cvs.usercenter.api.model.vo.PosOperatorInfo;

import java.util.List;

/**
 * Three query overloads differ only in parameters; passing null to a single-argument call is
 * ambiguous between the List and OperatorInfoRequest overloads, and it fails to compile without a
 * cast.
 */
public interface OperatorInfoServiceRemote {
	
	/**
	 * 根据storeId和operatorNo查询操作用户信息。
	 */
	@Deprecated
	OperatorInfo query(String storeId, String operatorNo);

	/**
	 * 根据storeId和operatorNo查询操作用户信息。
	 */
	OperatorInfo query(String storeId, String operatorNo,String operatorName);

    /**
     * 根据operatorNo机工号 批量查询操作员信息
     */
    List<PosOperatorInfo> query(List<String> operatorNos);
	
	Pager<OperatorInfo> query(OperatorInfoRequest operatorInfoRequest);
	
	/**
	 * Returns a String, not a boolean, unlike updateOperator.
	 */
	String addNewOperator(OperatorInfo operatorInfoRequest);
	
	void removeOperator(String storeId, String operatorNo);
	
	boolean updateOperator(OperatorInfo operatorInfoRequest);
	
}
