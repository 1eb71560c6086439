/*
 * Declares remote operations for prepaid cards, grouped around card batches, the cards in a batch,
 * binding batches and bound cards, encrypted card records, and an operation log. Writes return an
 * int, except the audit and batch-bind handlers, which return Boolean. List queries return a
 * DataResponseVo wrapper. Most reads filter with a shared PrepaidCardQuery; the exceptions look up
 * by card numbers, account ids, an encrypt number or a password.
 */
package com.evsafen.cvs.usercenter.api.service;

import com.evsafen.cvs.usercenter.api.model.DataResponseVo;
import com.evsafen.cvs.usercenter.api.model.param.BatchBindHandlerRequest;
import com.evsafen.cvs.usercenter.api.model.param.CardAuditInfo;
import com.evsafen.cvs.usercenter.api.model.param.CardBlockInfo;
import com.evsafen.cvs.usercenter.api.model.param.PrepaidCardQuery;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBatchBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBatchDetailBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBindBatchBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidBindDetailBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidCardBinBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidCardEncryptBean;
import com.evsafen.cvs.usercenter.api.model.vo.PrepaidOperationFlowBean;

import java.math.BigDecimal;
import java.util.List;

public interface PrepaidCardRemote {
    /**
     * Batch level: create one batch, fetch one, or fetch a wrapped list, each selected by the
     * given bean or query.
     */
    int addPrepaidBatch(PrepaidBatchBean batchBean);

    PrepaidBatchBean queryBatch(PrepaidCardQuery queryBean);

    DataResponseVo<List<PrepaidBatchBean>> queryBatchList(PrepaidCardQuery queryBean);



    /**
     * Card rows within a batch are added singly or as a list, updated as a list, and listed,
     * counted or fetched one at a time.
     */
    int addPrepaidBatchDetail(PrepaidBatchDetailBean detailBean);

    int batchAddDetails(List<PrepaidBatchDetailBean> detailBeans);

    int batchUpdateDetails(List<PrepaidBatchDetailBean> detailBeans);

    DataResponseVo<List<PrepaidBatchDetailBean>> queryBatchDetailList(PrepaidCardQuery queryBean);

    int countBatchDetail(PrepaidCardQuery queryBean);

    PrepaidBatchDetailBean queryCardInfo(PrepaidCardQuery queryBean);

    int updateBatchInfo(PrepaidBatchBean batchBean);

    int updatePrePaidCard(PrepaidBatchDetailBean detailBean);



    /**
     * Binding batches and their bound cards; bound cards can also be listed from card numbers or
     * from account ids.
     */
    int addBindBatch(PrepaidBindBatchBean bindBatchBean);

    int updateBatchStatusAtDetail(PrepaidBatchBean batchBean);

    int updateBindBatch(PrepaidBindBatchBean bindBatchBean);

    PrepaidBindBatchBean queryBindBatch(PrepaidCardQuery queryBean);

    DataResponseVo<List<PrepaidBindBatchBean>> queryBindBatchList(PrepaidCardQuery queryBean);

    int addBindCard(PrepaidBindDetailBean bindDetailBean);

    int batchAddBindCard(List<PrepaidBindDetailBean> bindDetailBeans);

    PrepaidBindDetailBean queryBindCard(PrepaidCardQuery queryBean);

    DataResponseVo<List<PrepaidBindDetailBean>> queryBindDetailList(PrepaidCardQuery queryBean);

    DataResponseVo<List<PrepaidBindDetailBean>> queryCardByCardNoList(List<String> cardNoLst);

    DataResponseVo<List<PrepaidBindDetailBean>> queryCardByAccountList(List<Long> accountList);

    /**
     * Takes the same PrepaidOperationFlowBean type as addPrepaidOptionFlow, and queryLog lists
     * records of that type.
     */
    int addPrepaidLog(PrepaidOperationFlowBean prepaidOperationFlowBean);

    /**
     * The amount is a BigDecimal, so callers pass exact decimal values; card type and trade type
     * are boxed Integers and can be passed as null.
     */
    PrepaidCardBinBean getCardBin(Integer cardType, String cardId, BigDecimal amount, Integer tradeType);

    int createBatch(PrepaidBatchBean prepaidBatchBean);

    /**
     * Returns a boxed Boolean, so a caller that unboxes a null result in a condition gets
     * NullPointerException.
     */
    Boolean auditHandler(CardAuditInfo cardAuditInfo);

    /**
     * Encrypted card records are added singly or as a list and fetched back by encrypt number.
     */
    int addCardEncrypt(PrepaidCardEncryptBean prepaidCardEncryptBean);

    PrepaidCardEncryptBean queryEncrypt(String encryptNo);

    int batchAddCardEncrypt(List<PrepaidCardEncryptBean> detailBeans);

    /**
     * Finds a card row from a password string alone rather than from a query object.
     */
    PrepaidBatchDetailBean queryCardAccountByPwd(String passWord);

    Boolean batchBindHandler(BatchBindHandlerRequest batchBindHandlerRequest);

    int addPrepaidOptionFlow(PrepaidOperationFlowBean prepaidOperationFlowBean);

    DataResponseVo<List<PrepaidOperationFlowBean>> queryLog(PrepaidCardQuery queryBean);

    int blockCardAccount(CardBlockInfo blockBean);
}
