/*
 * Implements call-record persistence on the inherited base DAO. The two getCallRecordLazy variants
 * load a record, by key or by five matching fields, and then force its answers collection to load
 * so callers can read it without further lazy loading. Any HibernateException raised there is
 * rethrown wrapped in ScriptException.
 */
package com.caltavex.service.script.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.CallRecord;
import com.caltavex.service.script.persist.CallRecordDao;

import java.util.List;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;

/**
 * 对话脚本-来电记录(CallRecord)DAO实现
 *
 */
public class CallRecordDaoImpl extends HibernateBaseDAOImpl implements CallRecordDao
{
    /**
     * @see com.caltavex.service.script.persist.CallRecordDao#createCallRecord(
     *      com.caltavex.service.script.model.CallRecord)
     */
    public void createCallRecord(CallRecord callRecord)
    {
        this.create(callRecord);
    }
    
    /**
     * @see com.caltavex.service.script.persist.CallRecordDao#getCallRecord(
     *      java.lang.String)
     */
    public CallRecord getCallRecord(String callRecordId)
    {
        return (CallRecord) this.get(CallRecord.class, callRecordId);
    }

    /**
     * @see com.caltavex.service.script.persist.CallRecordDao#deleteCallRecord(
     *      java.lang.String)
     */
    public void deleteCallRecord(String callRecordId)
    {
        this.delete(CallRecord.class, callRecordId);
    }
    
    /**
     * @see com.caltavex.service.script.persist.CallRecordDao#updateCallRecord(
     *      com.caltavex.service.script.model.CallRecord)
     */
    public void updateCallRecord(CallRecord callRecord)
    {
        this.update(callRecord);
    }

    
    /**
     * @see com.caltavex.service.script.persist.CallRecordDao#getCallRecordLazy(
     *      java.lang.String)
     */
    public CallRecord getCallRecordLazy(String recordId)
    {
        // Reuses the plain key lookup, so a missing record comes back as null and skips the
        // initialization below.
        CallRecord instance = this.getCallRecord(recordId);
        try
        {
            if (instance != null)
            {
                Hibernate.initialize(instance.getAnswers());
            }
            return instance;
        }
        catch (HibernateException ex)
        {
            // ScriptException is thrown without a throws clause, so it has to be an unchecked
            // exception.
            throw new ScriptException(ex);
        } 
    }

    /**
     * @see com.caltavex.service.script.persist.CallRecordDao#getCallRecordLazy
     */
    @SuppressWarnings("unchecked")
    public CallRecord getCallRecordLazy(String scriptId, String domainType, 
    		String domainValue
    		,String calledObjectType, String calledObject)
    {
    	try
    	{
	    	CallRecord callRecord = null;
	        // Each of the five conditions is an exact match on a quoted literal escaped by
	        // escapeLiteral; a null argument turns into the text null and only matches that
	        // literal text.
	        StringBuffer hql = new StringBuffer("from CallRecord as callRecord ");
	    	hql.append(" where callRecord.scriptId='").append(escapeLiteral(scriptId)).append("'");
	    	hql.append(" and callRecord.domainType='").append(escapeLiteral(domainType)).append("'");
	    	hql.append(" and callRecord.domainValue='").append(escapeLiteral(domainValue)).append("'");
	    	hql.append(" and callRecord.calledObjectType='").append(escapeLiteral(calledObjectType)).append("'");
	    	hql.append(" and callRecord.calledObject='").append(escapeLiteral(calledObject)).append("'");
	    	
	    	List list = query(hql.toString());
	    	// If several records match, only the first is taken, and without an order by clause
	    	// which one comes first is not fixed.
	    	if(list!=null && list.size()>0)
	    	{
	    		callRecord = (CallRecord)list.get(0);
	    		// Loads the answers of the chosen record only; when nothing matches, null is
	    		// returned and no initialization happens.
	    		Hibernate.initialize(callRecord.getAnswers());
	    	}
	    	return callRecord;
    	}
        catch (HibernateException ex)
        {
            throw new ScriptException(ex);
        } 
    }

    /** 转义HQL字符串字面量中的单引号 */
    private static String escapeLiteral(String value)
    {
        // Same quote doubling as in the answer DAO: a value like a'b becomes a''b.
        return value == null ? null : value.replaceAll("'", "''");
    }
}
