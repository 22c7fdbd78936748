package com.caltavex.service.customer.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.CustomerRelation;

import java.util.List;

/**
 * Persistence for relations between customers. queryByBoth matches the relation from customerNo
 * to associatedCustomer in that order only. Each query has a paged overload taking beginPage and
 * maxRows.
 */
public interface CustomerRelationDAO extends IBaseDAO
{
    //********************************* get or exist method ****************************************//
    /**
     * 检查客户的某一关系信息是否已经存在
     * 
     * @param relation
     *        客户关系信息
     * @return boolean
     */
    boolean isExist(CustomerRelation relation);
    
    /**
     * 删除单个客户的所有关系信息
     * 
     * @param customerNo
     *        客户编号
     * @return 所有已删除的关联记录数量
     * @throws CustomerException
     */
    int removeByCustomerNo(String customerNo) throws CustomerException;
    
    /**
     * 获取单个客户的所有关系信息
     * 
     * @param customerNo
     *        客户编号
     * @return List&lt;CustomerRelation&gt;
     */
    List queryByCustomerNo(String customerNo);
    
    /**
     * 获取单个客户的所有关系信息
     * 
     * @param customerNo
     *        客户编号
     * @param beginPage
     * @param maxRows
     * @return VOResult
     */
    VOResult queryByCustomerNo(String customerNo, int beginPage, int maxRows);
    
    /**
     * 获取客户与被关联客户之间的关系信息
     * 
     * @param customerNo
     *        客户编号
     * @param associatedCustomer
     *        被关联客户编号
     * @return List&lt;CustomerRelation&gt;
     */
    List queryByBoth(String customerNo, String associatedCustomer);
    
    /**
     * 获取客户与被关联客户之间的关系信息
     * 
     * @param customerNo
     *        客户编号
     * @param associatedCustomer
     *        被关联客户编号
     * @param beginPage
     * @param maxRows
     * @return VOResult
     */
    VOResult queryByBoth(String customerNo, String associatedCustomer, int beginPage, int maxRows);
    
    /**
     * Detaches the relation from the Hibernate session, as the contact DAO's evict does.
     */
    void evict(CustomerRelation customerRelation);
}
