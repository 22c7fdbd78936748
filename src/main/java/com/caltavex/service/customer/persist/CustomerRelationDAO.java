package com.caltavex.service.customer.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.CustomerRelation;

import java.util.List;

/**
 * Persistence for relations between customers. queryByBoth matches a pair of customers in either
 * order, so the argument order does not limit the result. Each query has a paged overload taking
 * beginIndex and maxRows.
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
     * @param beginIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryByCustomerNo(String customerNo, int beginIndex, int maxRows);
    
    /**
     * 获取两个客户之间的关系信息，两个的顺序可能是颠倒的
     * 
     * @param customerNoA
     *        客户编号
     * @param customerNoB
     *        客户编号
     * @return List&lt;CustomerRelation&gt;
     */
    List queryByBoth(String customerNoA, String customerNoB);
    
    /**
     * 获取两个客户之间的关系信息，两个的顺序可能是颠倒的
     * 
     * @param customerNoA
     *        客户编号
     * @param customerNoB
     *        客户编号
     * @param beginIndex
     * @param maxRows
     * @return VOResult
     */
    VOResult queryByBoth(String customerNoA, String customerNoB, int beginIndex, int maxRows);
    
    /**
     * Detaches the relation from the Hibernate session, as the contact DAO's evict does.
     */
    void evict(CustomerRelation customerRelation);
}
