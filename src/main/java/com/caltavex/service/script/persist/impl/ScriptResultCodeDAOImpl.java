/*
 * Reads and deletes ScriptResultCode rows with the Hibernate template inherited from
 * HibernateBaseDAOImpl. Rows are matched on the composite key comp_id (codeType, codeId) and on
 * is_valid, and ordered by codeOrder. getResultCodeMap calls getResultCodeList and re-keys its
 * rows as "codeType.codeId".
 */
package com.caltavex.service.script.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.service.script.exception.ScriptException;
import com.caltavex.service.script.model.ScriptResultCode;
import com.caltavex.service.script.persist.ScriptResultCodeDAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScriptResultCodeDAOImpl extends HibernateBaseDAOImpl implements
		ScriptResultCodeDAO {
	
	public int removeByCodeType(String codeType) throws ScriptException {		
		// The matching rows are loaded before deleting, so the returned count is the number of
		// entities handed to deleteAll.
		List rs = this.getHibernateTemplate().find(" from ScriptResultCode t where t.comp_id.codeType=?", codeType);
		// When nothing matches, the delete is skipped and 0 is returned.
		if (rs == null || rs.isEmpty()) {
			return 0;
		}
		this.getHibernateTemplate().deleteAll(rs);
		return rs.size();
	}
	
	
	public List queryByCodeType(String codeType){
		return this.getHibernateTemplate().find(" from ScriptResultCode t where t.comp_id.codeType=? order by t.codeOrder", codeType );
	}
	
	
	public List getResultCodeList(String isValid) {
	    StringBuffer hql = new StringBuffer(" from ScriptResultCode t");
	    // A null, an empty string or the literal text "null" all mean no is_valid filter, so every
	    // code is returned, ordered by codeType and then codeOrder.
	    boolean filterValid = isValid != null && !"null".equals(isValid) && isValid.length() > 0;
	       
	    if (filterValid) {
	        hql.append(" where t.is_valid=?");
	    }
	    
	    hql.append(" order by t.comp_id.codeType,t.codeOrder");
	    // isValid is bound only when the where clause was appended, which keeps the number of
	    // placeholders and arguments equal.
	    List rs = filterValid ? this.getHibernateTemplate().find(hql.toString(), isValid)
	                          : this.getHibernateTemplate().find(hql.toString());
	    
	    return rs;
	}
    
    /**
     * 获得结果码映射
     * 转换后，结果码映射的主健为: 字典分类.字典编码，
     * @return
     */
	public Map getResultCodeMap(String isValid){
	    List rs = this.getResultCodeList(isValid);
	    // An empty or null list yields null rather than an empty map, so callers must check for
	    // null.
	    if(rs != null && rs.size() > 0) {
	        Map codeMap = new HashMap();
	        for(int i=0;i<rs.size();i++) {
	            ScriptResultCode resultCode = (ScriptResultCode)rs .get(i);
	            if(resultCode != null) {
	                // For example, codeType "A" and codeId "7" give the key "A.7". String.valueOf
	                // turns a null codeType into "null", and a later row with the same key
	                // replaces the earlier one.
	                String key = new StringBuilder(String.valueOf(resultCode.getComp_id().getCodeType()))
	                                         .append(".")
	                                         .append(resultCode.getComp_id().getCodeId()).toString();
	                codeMap.put(key,resultCode);
	            }
	        }
	       return codeMap; 
	    }else {
	        return null;
	    }
	}

	
	/* (non-Javadoc)
	 * @see com.caltavex.service.script.persist.ScriptResultCodeDAO#evict(com.caltavex.service.script.model.ScriptResultCode)
	 */
	public void evict(ScriptResultCode scriptResultCode) {
		this.getHibernateTemplate().evict(scriptResultCode);
	}

	
	/**
	 * 判断结果码是否存在
	 * @param code
	 * @return
	 */
	public boolean isExist(ScriptResultCode code) {
		
		StringBuffer sb = new StringBuffer(" from ScriptResultCode t ");
		sb.append(" where t.comp_id.codeType=?");
		sb.append(" and t.comp_id.codeId=?");
		
		// Both key parts come from comp_id, so code and its comp_id must be non-null.
		List rs = this.getHibernateTemplate().find(sb.toString(),
				new Object[] { code.getComp_id().getCodeType(), code.getComp_id().getCodeId() });
		
		return rs != null && !rs.isEmpty();
	}	
}
