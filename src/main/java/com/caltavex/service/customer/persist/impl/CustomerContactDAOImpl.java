/*
 * Hibernate implementation of the customer contact DAO. Each lookup builds an HQL string over
 * CustomerContact, putting the caller's values in as quoted literals after escapeValue has doubled
 * their single quotes, then runs it through the base class's query or findPageResult. Filters draw
 * on customer number, channel type and contact code. The "valid" variants add isEffective='1', and
 * getDefault also requires isDefault='1'. Single-row getters return the first row of the result,
 * or null when there is none. get, removeById and isValid go by primary key through the base
 * class.
 */
package com.caltavex.service.customer.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.exception.CustomerException;
import com.caltavex.service.customer.model.CustomerContact;
import com.caltavex.service.customer.persist.CustomerContactDAO;

import java.util.List;

/**
 * Holds no fields of its own, so all state, including the Hibernate session, comes from
 * HibernateBaseDAOImpl.
 */
public class CustomerContactDAOImpl extends HibernateBaseDAOImpl implements CustomerContactDAO
{
    // 转义 HQL 字符串常量中的单引号
    private static String escapeValue(String value)
    {
        // Doubling a quote keeps the value inside its literal, so O'Neil becomes O''Neil. A null
        // value returns null, which StringBuffer.append writes as the text null, so the query then
        // compares against the literal 'null' and does not test for a missing value.
        return value == null ? null : value.replace("'", "''");
    }
    
    //********************************* get or exist method ****************************************//
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#isExist(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public boolean isExist(String customerNo, String channelType, String contactCode)
    {
        // sql
        StringBuffer sb = new StringBuffer("from CustomerContact t ");
        // All three conditions must hold, so a contact only matches when customer, code and
        // channel are all equal.
        sb.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        sb.append(" and t.contactCode='").append(escapeValue(contactCode)).append("'");
        sb.append(" and t.channelType='").append(escapeValue(channelType)).append("'");
        // 执行查询
        List rs = super.query(sb.toString());
        // A null list and an empty list both mean no match.
        return (rs != null && !rs.isEmpty());
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#getContactId(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public String getContactId(String customerNo, String channelType, String contactCode)
    {
        // sql
        StringBuffer sb = new StringBuffer("from CustomerContact t ");
        sb.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        sb.append(" and t.contactCode='").append(escapeValue(contactCode)).append("'");
        sb.append(" and t.channelType='").append(escapeValue(channelType)).append("'");
        // 执行查询
        String contactId = null;
        List rs = super.query(sb.toString());
        if (rs != null && rs.size() > 0)
        {
            // If several rows share the triple, only the first one's id is returned.
            CustomerContact contact = (CustomerContact)rs.get(0);
            contactId = contact.getContactId();
            // Detaching the loaded contact keeps it out of the session, so it is not left attached
            // after only its id was read.
            getHibernateTemplate().evict(contact);
        }
        return contactId;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#get(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public CustomerContact get(String customerNo, String channelType, String contactCode) throws CustomerException
    {
        // sql
        StringBuffer sb = new StringBuffer("from CustomerContact t ");
        sb.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        sb.append(" and t.contactCode='").append(escapeValue(contactCode)).append("'");
        sb.append(" and t.channelType='").append(escapeValue(channelType)).append("'");
        // 执行查询
        List rs = super.query(sb.toString());
        // Unlike getContactId, this leaves the returned entity attached to the session, so changes
        // to it may be tracked by Hibernate.
        return (rs != null && rs.size() > 0) ? (CustomerContact)rs.get(0) : null;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#isExist(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public boolean isExist(String contactId, String customerNo, String channelType, String contactCode)
    {
        // sql
        StringBuffer sb = new StringBuffer(" from CustomerContact t ");
        // Excluding the given contactId makes this true only when a different record holds the
        // same customer, code and channel. For example, with id A the check ignores A and reports
        // a clash only with a record B.
        sb.append(" where t.contactId <>'").append(escapeValue(contactId)).append("'");
        sb.append(" and t.customerNo='").append(escapeValue(customerNo)).append("'");
        sb.append(" and t.contactCode='").append(escapeValue(contactCode)).append("'");
        sb.append(" and t.channelType='").append(escapeValue(channelType)).append("'");
        List rs = super.query(sb.toString());
        return (rs != null && !rs.isEmpty());
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#get(java.lang.String)
     */
    @Override
    public CustomerContact get(String contactId)
    {
        // Primary-key load through the base class; the result is null when no row has this id.
        return (CustomerContact)get(CustomerContact.class, contactId);
    }
    
    //******************************* save/update/delete record *********************************//
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#removeById(java.lang.String)
     */
    @Override
    public void removeById(String contactId)
    {
        // Deletes the single row with this primary key through the base class.
        delete(CustomerContact.class, contactId);
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#removeByCustomerNo(java.lang.String)
     */
    @Override
    public int removeByCustomerNo(String customerNo)
    {
        // sql
        StringBuffer sql = new StringBuffer(" from CustomerContact t where t.customerNo='").append(escapeValue(customerNo)).append("'");
        // Hibernate runs the HQL, deletes every matching contact, and returns how many it deleted.
        // Zero means the customer had no contacts.
        return getHibernateTemplate().delete(sql.toString());
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#isValid(java.lang.String)
     */
    public boolean isValid(String contactId)
    {
        // Checks existence by id only; unlike queryValidByCustomerNo, it does not look at
        // isEffective.
        return get(contactId) != null;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#getDefault(java.lang.String, java.lang.String)
     */
    @Override
    public CustomerContact getDefault(String customerNo, String channelType) throws CustomerException
    {
        // SQL
        StringBuffer sql = new StringBuffer(" from CustomerContact t ");
        sql.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        sql.append(" and t.channelType='").append(escapeValue(channelType)).append("'");
        // A contact counts as the default only if it is both flagged default and effective; when
        // several qualify, the first row returned wins.
        sql.append(" and t.isDefault='1'");
        sql.append(" and t.isEffective='1'");
        // 执行查询
        List rs = super.query(sql.toString());
        return (rs != null && rs.size() > 0) ? (CustomerContact)rs.get(0) : null;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#queryByCustomerNo(java.lang.String)
     */
    @Override
    public List queryByCustomerNo(String customerNo)
    {
        // SQL
        StringBuffer sql = new StringBuffer(" from CustomerContact t ");
        sql.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        // Sorting groups rows by channel, then by priority; contactId breaks ties so the order
        // stays the same from call to call.
        sql.append(" order by t.channelType,t.priority,t.contactId");
        // 执行查询
        List rs = super.query(sql.toString());
        return rs;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#queryByCustomerNo(java.lang.String, int, int)
     */
    @Override
    public VOResult queryByCustomerNo(String customerNo, int beginpage, int pagesize)
    {
        // SQL
        StringBuffer sql = new StringBuffer(" from CustomerContact t ");
        sql.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        sql.append(" order by t.channelType,t.priority,t.contactId");
        // 执行查询
        VOResult rs = super.findPageResult(sql.toString(), beginpage, pagesize);
        return rs;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#queryValidByCustomerNo(java.lang.String)
     */
    @Override
    public List queryValidByCustomerNo(String customerNo)
    {
        // SQL
        StringBuffer sql = new StringBuffer(" from CustomerContact t ");
        sql.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        // Effective contacts are those with isEffective='1'; every other value is left out.
        sql.append(" and t.isEffective='1'");
        sql.append(" order by t.channelType,t.priority,t.contactId");
        // 执行查询
        List rs = super.query(sql.toString());
        return rs;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#queryValidByCustomerNo(java.lang.String, int, int)
     */
    @Override
    public VOResult queryValidByCustomerNo(String customerNo, int beginpage, int pagesize)
    {
        // SQL
        StringBuffer sql = new StringBuffer(" from CustomerContact t ");
        sql.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        sql.append(" and t.isEffective='1'");
        sql.append(" order by t.channelType,t.priority,t.contactId");
        // 执行查询
        VOResult rs = super.findPageResult(sql.toString(), beginpage, pagesize);
        return rs;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#queryValidByCustomerNo(java.lang.String, java.lang.String)
     */
    @Override
    public List queryValidByCustomerNo(String customerNo, String channelType)
    {
        // SQL
        StringBuffer sql = new StringBuffer(" from CustomerContact t ");
        sql.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        sql.append(" and t.channelType='").append(escapeValue(channelType)).append("'");
        sql.append(" and t.isEffective='1'");
        // Channel is fixed by the filter, so the order starts at priority, with contactId as
        // tie-breaker.
        sql.append(" order by t.priority,t.contactId");
        // 执行查询
        List rs = super.query(sql.toString());
        return rs;
    }
    
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#queryValidByCustomerNo(java.lang.String, java.lang.String, int, int)
     */
    @Override
    public VOResult queryValidByCustomerNo(String customerNo, String channelType, int beginpage, int pagesize)
    {
        // SQL
        StringBuffer sql = new StringBuffer(" from CustomerContact t ");
        sql.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        sql.append(" and t.channelType='").append(escapeValue(channelType)).append("'");
        sql.append(" and t.isEffective='1'");
        sql.append(" order by t.priority,t.contactId");
        // 执行查询
        VOResult rs = super.findPageResult(sql.toString(), beginpage, pagesize);
        return rs;
    }
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#evict(com.caltavex.service.customer.model.CustomerContact)
     */
    public void evict(CustomerContact customerContact) 
    {
        // Detaches the given contact from the Hibernate session, so later changes to that object
        // are no longer tracked.
        getHibernateTemplate().evict(customerContact);
    }
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#getContact(java.lang.String)
     */
    public CustomerContact getContact(String customerNo) throws CustomerException 
    {
        // sql
        StringBuffer sb = new StringBuffer("from CustomerContact t ");
        sb.append(" where t.customerNo='").append(escapeValue(customerNo)).append("'");
        // 执行查询
        List rs = super.query(sb.toString());
        // The query has no order by clause, so which of a customer's contacts comes first is up to
        // the database.
        return (rs != null && rs.size() > 0) ? (CustomerContact)rs.get(0) : null;
    }
    /**
     * @see com.caltavex.service.customer.persist.CustomerContactDAO#isHave(java.lang.String)
     */
    public boolean isHave(String customerNo) 
    {
        // sql
        StringBuffer sb = new StringBuffer(" from CustomerContact t ");
        sb.append(" where t.customerNo ='").append(escapeValue(customerNo)).append("'");
        // 执行查询
        List rs = super.query(sb.toString());
        // True when the customer has at least one contact, effective or not.
        return (rs != null && !rs.isEmpty());
    }
}
