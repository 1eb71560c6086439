/*
 * Declares two address lookups, each driven by a request object that holds the criteria: one
 * returns delivery addresses, the other returns collection addresses as a separate result type.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.param.CollectionAddressRequest;
import com.evsafen.cvs.usercenter.api.model.param.DeliveryAddressRequest;
import com.evsafen.cvs.usercenter.api.model.vo.AddressAo;
import com.evsafen.cvs.usercenter.api.model.vo.DeliveryAddressAo;

import java.util.List;

public interface DeliveryAddressRemote {
    /**
     * 根据条件查询地址信息列表。
     */
    List<DeliveryAddressAo> query(DeliveryAddressRequest request);
    /**
     * 根据条件查询地址信息列表。
     */
    List<AddressAo> queryCollectionAddress(CollectionAddressRequest request);

}
