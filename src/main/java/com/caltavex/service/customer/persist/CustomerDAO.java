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
 * external id, locating id, a validation name and value, or name. These getters declare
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
     * 获取校验信息和此校验信息不为空的客户信息
     * 
     * @param validateName 校验信息
     * @param validateValue 校验信息
     * @return 客户信息
     * @throws CustomerException
     */
    Customer getByValidate(String validateName, String validateValue) throws CustomerException;
    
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
     * Unlike the queryCustomer overloads, this takes a whole query string from the caller and
     * returns a Map rather than a List or VOResult.
     */
    Map customerQuery(String queryString, boolean withDetail);
    /**
     * 
     * @param customer 客户
     * @param customerContact 联系方式
     * @param relation 关系
     * @param beginIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryCustomer(Customer customer, CustomerContact customerContact, CustomerRelation relation, 
            int beginIndex, int maxRows);

    /**
     * @param sqlObject 联合查询
     * @param customerContact 直接联系方式
     * @param beginIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryCustomer(SQLObject sqlObject, CustomerContact customerContact, 
            int beginIndex, int maxRows);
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
     * @param itemId
     *        字段标识
     * @return boolean
     */
    boolean isFieldExist(String fieldName, String itemId);
    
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
