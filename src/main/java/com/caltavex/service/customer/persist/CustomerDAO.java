package com.caltavex.service.customer.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.Customer;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.queryview.model.SQLObject;

import java.util.List;
import java.util.Map;

/**
 * Persistence for customers, keyed by customer number. Single-customer lookups can also go by
 * external id, locating id (alone or with the service password), or name. These getters declare
 * CustomerException, while the exists checks and queries return plain results.
 */
public interface CustomerDAO extends IBaseDAO
{
    //******************************* save/update/delete record *********************************//
    /**
     * @param customerNo 客户编号
     * @throws CustomerException
     */
    void deleteByNo(String customerNo) throws CustomerException;
    
    //********************************* get or exist method ****************************************//
    /**
     * @param customerNo 客户编号
     * @return 客户信息
     * @throws CustomerException
     */
    Customer get(String customerNo) throws CustomerException;
    
    /**
     * 获取唯一编码不为空的客户信息
     * 
     * @param externalId 客户唯一编码
     * @return 客户信息
     * @throws CustomerException
     */
    Customer getByExternal(String externalId) throws CustomerException;
    
    /**
     * 获取定位编码不为空的客户信息
     * 
     * @param locatingId 客户定位编码
     * @return 客户信息
     * @throws CustomerException
     */
    Customer getByLocatingId(String locatingId) throws CustomerException;
    
    /**
     * 根据客户定位编码和安全密码获取客户信息
     * 
     * @param locatingId 客户定位编码
     * @param password 安全密码
     * @return 客户信息
     * @throws CustomerException
     */
    Customer getByValidate(String locatingId, String password) throws CustomerException;
    
    /**
     * @param customerName 客户名称
     * @return Customer
     * @throws CustomerException
     */
    Customer getCustomerByName(String customerName) throws CustomerException;
    
    /**
     * @param customerName 客户名称
     * @return boolean
     */
    boolean isNameExist(String customerName);
    
    /**
     * @param customerName 客户名称
     * @param customerNo 客户编号
     * @return boolean
     */
    boolean isNameExist(String customerName, String customerNo);
    
    /**
     * 客户是否被使用
     * 
     * @param customerNo 客户编号
     * @return boolean
     */
    boolean hasRefers(String customerNo);

    /**
     * Unlike the queryCustomer overloads, this takes a search key, matched against customer number
     * and name in whole or in part as matchWhole says, and returns a Map rather than a List or
     * VOResult.
     */
    Map customerQuery(String likeKey, boolean matchWhole);
    /**
     * 
     * @param customer 客户
     * @param customerContact 联系方式
     * @param relation 关系
     * @param beginPage
     * @param maxRows
     * @return VOResult
     */
    VOResult queryCustomer(Customer customer, CustomerContact customerContact, CustomerRelation relation, 
            int beginPage, int maxRows);

    /**
     * @param sqlObject 联合查询
     * @param customerContact 直接联系方式
     * @param beginPage
     * @param maxRows
     * @return VOResult
     */
    VOResult queryCustomer(SQLObject sqlObject, CustomerContact customerContact, 
            int beginPage, int maxRows);
    /**
     * @param customer 客户
     * @param customerContact 联系方式
     * @param relation 关系
     * @return List&lt;Customer&gt;
     */
    List queryCustomer(Customer customer, CustomerContact customerContact, CustomerRelation relation);
    
    /**
     * 检查指定的属性字段是否存在
     * 
     * @param fieldName 字段名称
     * @return boolean
     */
    boolean isFieldExist(String fieldName);
    
    /**
     * 检查指定的属性字段是否存在
     * @param fieldName
     *        字段名称
     * @param customerNo
     *        需排除的客户编号
     * @return boolean
     */
    boolean isFieldExist(String fieldName, String customerNo);
    
    /**
     * Has the same name as CustomerContactDAO.evict, whose implementation detaches the given
     * instance from the Hibernate session.
     */
    void evict(Customer customer);
    /**
     * 按客户类型查询业务菜单
     * @param customerType
     * @return List
     */
    List getInfoMenuByCustomerType(String customerType);
}
