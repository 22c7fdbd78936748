/*
 * Maintains relations between a main customer and its associated customers through a
 * CustomerRelationDAO, which must be injected with the setter before any call. A single add is
 * rejected with a CustomerException when the DAO reports that the relation already exists. A batch
 * add stamps the main customer number on each entry and logs failures entry by entry. A batch
 * update brings the stored relations in line with a given list: matching ones are updated, new
 * ones are added and the rest are deleted. Lookups either pass straight to the DAO or group HQL
 * results by customer number.
 */
package com.caltavex.service.customer.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.CustomerRelation;
import com.caltavex.service.customer.model.CustomerRelationPK;
import com.caltavex.service.customer.persist.CustomerRelationDAO;
import com.caltavex.service.customer.service.CustomerRelationBO;
import com.caltavex.service.customer.util.CustomerConstant;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomerRelationBOImpl implements CustomerRelationBO {

    private static final Log logger = LogFactory.getLog(CustomerContactBOImpl.class);

    /**
     * Set through setCustomerRelationDAO; all persistence and queries go through it.
     */
    private CustomerRelationDAO customerRelationDAO;
    
    //新增客户关系
    public void addCustomerRelation(CustomerRelation customerRelation) {
        if (customerRelation == null) {
            return;
        }
        // The DAO decides whether the relation exists; for a duplicate, the exception below is
        // thrown instead of calling create.
        if (!isExist(customerRelation)) {
            customerRelationDAO.create(customerRelation);
        } else {
            // The message names the main customer, the associated customer and the relation type,
            // each resolved through DictionaryUtil.getNameOrCode with
            // CustomerConstant.DIC_CUSTOMER.
            StringBuffer msg = new StringBuffer("客户[");
            msg.append(DictionaryUtil.getNameOrCode(CustomerConstant.DIC_CUSTOMER, customerRelation.getComp_id().getCustomerNo()));
            msg.append("]");
            msg.append("与客户["); 
            msg.append(DictionaryUtil.getNameOrCode(CustomerConstant.DIC_CUSTOMER, customerRelation.getComp_id().getAssociatedCustomer()));
            msg.append("]");
            msg.append("已存在关系["); 
            msg.append(DictionaryUtil.getNameOrCode(CustomerConstant.DIC_CUSTOMER, customerRelation.getComp_id().getRelationType()));
            msg.append("]");
            // No throws clause declares it, so CustomerException is unchecked and reaches the
            // caller unless caught, as addCustomerRelations does.
            throw new CustomerException(msg.toString());
        }
    }
    
    //新增客户关系列表
    public void addCustomerRelations(List relationList, String customerNo) {
        // An empty list or a null customer number makes the call a no-op.
        if (relationList == null || relationList.size() <= 0
                || customerNo == null) {
            return;
        }

        if (relationList != null && relationList.size() > 0) {
            CustomerRelation customerRelation;
            CustomerRelationPK customerRelationPk;
            for (int i = 0; i < relationList.size(); i++) {
                customerRelation = (CustomerRelation) relationList.get(i);
                customerRelationPk = customerRelation.getComp_id();
                // Entries without a composite key are skipped.
                if (customerRelationPk != null) {
                    try {
                        // The main customer number overwrites whatever the entry carried, so every
                        // processed entry is attached to customerNo.
                        customerRelationPk.setCustomerNo(customerNo);//主客户号
                        addCustomerRelation(customerRelation);//创建客户关系
                    } catch (Exception e) {
                        e.printStackTrace();
                        logger.info(e.getMessage(), e);
                    }
                }
            }
        }
    }

    //修改客户关系
    public void updateCustomerRelation(CustomerRelation customerRelation) {
        if (customerRelation == null) {
            return;
        }
        customerRelationDAO.update(customerRelation);
    }
    
    //修改客户关系列表
    public void updateCustomerRelations(List relationList, String customerNo) {
        // These are the stored relations for the customer; entries matched below are removed from
        // this list, so whatever remains afterwards is deleted. With a null or empty relationList,
        // every stored relation ends up deleted.
        List olds = queryByCustomerNo(customerNo);//通过客户号，查询客户关系
       
        if (relationList != null && relationList.size() > 0) {
            CustomerRelation relation;
            
            for (int i = 0; i < relationList.size(); i++) {
                try {
                    relation = (CustomerRelation) relationList.get(i);
                    relation.getComp_id().setCustomerNo(customerNo);//主客户号
                    // Matching uses List.contains, so it depends on CustomerRelation's equals; a
                    // match is updated, and anything else goes through addCustomerRelation and its
                    // duplicate check.
                    if (olds != null && olds.size() > 0
                            && olds.contains(relation)) {
                        olds.remove(relation);//去掉已经存在的客户关系
                        customerRelationDAO.evict(relation);
                        updateCustomerRelation(relation);
                    } else {
                        addCustomerRelation(relation);//创建客户关系
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.info(e.getMessage(), e);
                    throw (RuntimeException) e;
                }
            }
        }

        //删除olds中剩余的客户关系
        if (olds != null && olds.size() > 0) {
            CustomerRelation old;
            for (int i = 0; i < olds.size(); i++) {
                old = (CustomerRelation) olds.get(i);
                delCustomerRelation(old);
            }
        }
    }
    
    //删除客户关系
    public void delCustomerRelation(CustomerRelation customerRelation) {
        customerRelationDAO.delete(customerRelation);
    }
    
    //通过客户号，删除客户关系
    public int delCustomerRelationByCustomerNo(String customerNo) {
        // Returns the DAO's int result unchanged.
        return customerRelationDAO.removeByCustomerNo(customerNo);
    }
    
    
    //校验客户关系是否存在
    public boolean isExist(CustomerRelation customerRelation) {
        return customerRelationDAO.isExist(customerRelation);
    }
    
    //通过客户号，查询客户关系
    public List queryByCustomerNo(String customerNo) {
        return customerRelationDAO.queryByCustomerNo(customerNo);
    }

    //通过客户号，查询客户关系
    public VOResult queryByCustomerNo(String customerNo, int beginpage, int pagesize) {
        // beginpage and pagesize pass straight to the DAO, which applies the paging.
        return customerRelationDAO.queryByCustomerNo(customerNo, beginpage, pagesize);
    }

    
    //通过客户号、被关联客户号，查询客户关系
    public List queryByBoth(String customerNo, String associatedCustomer) {
        return customerRelationDAO.queryByBoth(customerNo, associatedCustomer);
    }

    //通过客户号、被关联客户号，查询客户关系
    public VOResult queryByBoth(String customerNo, String associatedCustomer, int beginpage, int pagesize) {
        return customerRelationDAO.queryByBoth(customerNo, associatedCustomer, beginpage, pagesize);
    }

    //按客户查询条件查询客户关系，按客户号分组
    public Map queryRelationsByCustomerQuery(String fromStr, String condStr) {
        // fromStr must declare the alias c, because the join condition refers to c.customerNo; a
        // non-null condStr must already start its own where clause, since the join is appended
        // with and. Example: fromStr "from Customer c" and condStr "where c.status=1" produce from
        // CustomerRelation t where exists (from Customer c where c.status=1 and
        // t.comp_id.customerNo= c.customerNo) order by t.comp_id.customerNo.
        StringBuffer queryHql = new StringBuffer("from CustomerRelation t");
        queryHql.append(" where exists (").append(fromStr);

        if (condStr != null) {
            queryHql.append(" ").append(condStr);
            queryHql.append(" and t.comp_id.customerNo= c.customerNo");
        } else {
            queryHql.append(" where t.comp_id.customerNo= c.customerNo");
        }
        queryHql.append(") order by t.comp_id.customerNo");

        List relations = customerRelationDAO.query(queryHql.toString());
        // When nothing matches, the method returns null rather than an empty map, so callers must
        // check for null.
        if(relations != null && relations.size() > 0){
            Map relationMap = new HashMap();
            CustomerRelation relation;
            List customerRelations;
            for(int i = 0; i < relations.size(); i++){
                relation = (CustomerRelation)relations.get(i);
                String customerNo = relation.getComp_id().getCustomerNo();
                // Relations are grouped into one list per main customer number, keeping query
                // order inside each list; the HashMap itself keeps no key order.
                customerRelations = (List)relationMap.get(customerNo);
                if(customerRelations == null){
                    customerRelations = new ArrayList();
                    relationMap.put(customerNo, customerRelations);
                }
                customerRelations.add(relation);
            }
            return relationMap;
        }
        return null;
    }

    //获取DAO操作类
    public CustomerRelationDAO getCustomerRelationDAO() {
        return customerRelationDAO;
    }

    //设置DAO操作类
    public void setCustomerRelationDAO(CustomerRelationDAO customerRelationDAO) {
        this.customerRelationDAO = customerRelationDAO;
    }
}
