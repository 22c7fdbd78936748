package com.caltavex.service.customer.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.CustomerContact;

import java.util.List;

/**
 * Persistence for customer contacts. A contact is identified by its customer number, channel type
 * and contact code taken together. The "Valid" queries return only rows with isEffective='1'.
 * getDefault needs both the default flag and the effective flag to be set. The four-argument
 * isExist ignores the contact whose id is passed in. Each list query has a paged overload that
 * returns VOResult.
 */
public interface CustomerContactDAO extends IBaseDAO
{
    //******************************* save/update/delete record *********************************//
    /**
     * @param contactId 联系方式标识
     * @throws CustomerException
     */
    void removeById(String contactId) throws CustomerException;
    
    /**
     * @param customerNo 客户编号
     * @return 删除数据记录数
     */
    int removeByCustomerNo(String customerNo);
    
    
    //********************************* get or exist method ****************************************//
    /**
     * @param contactId 联系方式标识
     * @return 联系方式信息
     * @throws CustomerException
     */
    CustomerContact get(String contactId) throws CustomerException;
    
    /**
     * @param customerNo 客户编号
     * @param channelType 渠道类型
     * @param contactCode 渠道标识号码
     * @return 联系方式信息
     * @throws CustomerException
     */
    CustomerContact get(String customerNo, String channelType, String contactCode) throws CustomerException;
    
    /**
     * @param customerNo 客户编号
     * @param channelType 渠道类型
     * @return 联系方式信息
     * @throws CustomerException
     */
    CustomerContact getDefault(String customerNo, String channelType) throws CustomerException;
    
    /**
     * @param customerNo 客户编号
     * @return List&lt;CustomerContact&gt;
     */
    List queryByCustomerNo(String customerNo);
    
    /**
     * @param customerNo 客户编号
     * @param beginPageIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryByCustomerNo(String customerNo, int beginPageIndex, int maxRows);
    
    /**
     * @param customerNo 客户编号
     * @return List&lt;CustomerContact&gt;
     */
    List queryValidByCustomerNo(String customerNo);
    
    /**
     * @param customerNo 客户编号
     * @param beginPageIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryValidByCustomerNo(String customerNo, int beginPageIndex, int maxRows);
    
    /**
     * @param customerNo 客户编号
     * @param channelType 渠道类型
     * @return List&lt;CustomerContact&gt;
     */
    List queryValidByCustomerNo(String customerNo, String channelType);
    
    /**
     * @param customerNo 客户编号
     * @param channelType 渠道类型
     * @param beginPageIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryValidByCustomerNo(String customerNo, String channelType, int beginPageIndex, int maxRows);
    
    /**
     * 联系方式信息是否已存在
     * 
     * @param customerNo 客户编号
     * @param channelType 渠道类型
     * @param contactCode 渠道标识号码
     * @return boolean
     */
    boolean isExist(String customerNo, String channelType, String contactCode);

    /**
     * @param customerNo 客户编号
     * @param contactCode 号码
     * @param channelType 渠道类型
     * @return 标识
     */
    String getContactId(String customerNo, String channelType, String contactCode);
    
    /**
     * @param contactId 联系方式标识
     * @param customerNo 客户编号
     * @param channelType 渠道类型
     * @param contactCode 渠道标识号码
     * @return boolean
     */
    boolean isExist(String contactId, String customerNo, String channelType, String contactCode);
    
    /**
     * @param contactId 联系方式标识
     * @return boolean
     */
    boolean isValid(String contactId);
    
    /**
     * Detaches the contact from the Hibernate session. Changes made to it afterwards are not
     * flushed unless it is attached again.
     */
    void evict(CustomerContact customerContact);
    /**
     * 根据客户编码查询联系方式，仅保留第一个
     * @param customerNo
     * @return CustomerContact
     * @throws CustomerException
     */
    CustomerContact getContact(String customerNo) throws CustomerException;
    /**
     * 是否存在指定客户编码的记录
     * @param customerNo
     * @return boolean
     */
    boolean isHave(String customerNo);
}
