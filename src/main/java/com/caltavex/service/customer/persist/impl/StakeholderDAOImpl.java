/*
 * Reads and deletes Stakeholder records and checks StakeholderDomain entries through Hibernate,
 * building HQL strings from the caller's filters. The filtered queries come in pairs. One returns
 * a VOResult page through the inherited findPageResult, and the other returns the whole list from
 * the Hibernate template. Each pair builds the same WHERE clause. Every caller value goes through
 * escape before it is placed inside a quoted literal.
 */
package com.caltavex.service.customer.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.customer.model.Stakeholder;
import com.caltavex.service.customer.model.StakeholderDomain;
import com.caltavex.service.customer.persist.StakeholderDAO;

import java.util.List;

public class StakeholderDAOImpl extends HibernateBaseDAOImpl implements StakeholderDAO {

	/**
	 * Removes the Stakeholder whose key is stakeholderNo through the inherited delete.
	 */
	public void deleteByNo(String stakeholderNo) {
		this.delete(Stakeholder.class, stakeholderNo);
	}

	public Stakeholder get(String stakeholderNo) {
		return (Stakeholder)this.get(Stakeholder.class, stakeholderNo);
	}

	/**
	 * customerNo is always applied. stakeholderType and isValid add a condition only when they are
	 * non-null, non-empty and not the literal text "null", so a form sending "null" gets no
	 * filter. isValid is matched against stakeholderStatus.
	 */
	public VOResult queryStakeholder(String customerNo, String stakeholderType, String isValid, int beginPage, int pageSize) {
		StringBuffer sql = new StringBuffer(" from Stakeholder t");
		sql.append(" where t.customerNo='").append(escape(customerNo)).append("'");
	    if(stakeholderType!=null && stakeholderType.length()>0 && !"null".equals(stakeholderType)){
	    	sql.append(" and t.stakeholderType='").append(escape(stakeholderType)).append("'");
	    }
	    if(isValid!=null && isValid.length()>0 && !"null".equals(isValid)){
	    	sql.append(" and t.stakeholderStatus='").append(escape(isValid)).append("'");
	    }
		// Sorts by stakeholder type, with the newest update first within each type.
		sql.append(" order by t.stakeholderType,t.updateTime desc");
		return this.findPageResult(sql.toString(), beginPage, pageSize);
	}
	
	/**
	 * Unpaged twin of the method above, with an identical WHERE clause; keep the two in step when
	 * changing either.
	 */
	public List queryStakeholder(String customerNo, String stakeholderType, String isValid) {
		StringBuffer sql = new StringBuffer(" from Stakeholder t");
		sql.append(" where t.customerNo='").append(escape(customerNo)).append("'");
	    if(stakeholderType!=null && stakeholderType.length()>0 && !"null".equals(stakeholderType)){
	    	sql.append(" and t.stakeholderType='").append(escape(stakeholderType)).append("'");
	    }
	    if(isValid!=null && isValid.length()>0 && !"null".equals(isValid)){
	    	sql.append(" and t.stakeholderStatus='").append(escape(isValid)).append("'");
	    }
		sql.append(" order by t.stakeholderType,t.updateTime desc");
		return this.getHibernateTemplate().find(sql.toString());
	}

	/**
	 * True when at least one StakeholderDomain row matches all three parts of the composite key.
	 * domain and its comp_id must be non-null, because their getters are called directly.
	 */
	public boolean isExist(StakeholderDomain domain) {
		StringBuffer sb = new StringBuffer(" from StakeholderDomain t ");
		sb.append(" where t.comp_id.stakeholderNo='").append(escape(domain.getComp_id().getStakeholderNo())).append("'");
		sb.append(" and t.comp_id.domainType='").append(escape(domain.getComp_id().getDomainType())).append("'");
		sb.append(" and t.comp_id.domainValue='").append(escape(domain.getComp_id().getDomainValue())).append("'");
		List rs = this.query(sb.toString());
		return (rs!=null&&!rs.isEmpty());
	}

	/**
	 * Here stakeholderType is always applied and customerNo is optional. The exists subquery keeps
	 * only stakeholders that have at least one domain row, narrowed by domainType and domainValue
	 * when they are given. With both domain arguments empty, any stakeholder with any domain row
	 * matches.
	 */
	public VOResult queryStakeholderByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String isValid, 
			int beginPage, int pageSize) {
		StringBuffer sql = new StringBuffer(" from Stakeholder t");
		sql.append(" where t.stakeholderType='").append(escape(stakeholderType)).append("'");
	    if(isValid!=null && isValid.length()>0 && !"null".equals(isValid)){
	    	sql.append(" and t.stakeholderStatus='").append(escape(isValid)).append("'");
	    }
		if(customerNo!=null && customerNo.length()>0 && !"null".equals(customerNo)){
	    	sql.append(" and t.customerNo='").append(escape(customerNo)).append("'");
	    }
	    sql.append(" and exists (");
	    sql.append(" from StakeholderDomain d where d.comp_id.stakeholderNo = t.stakeholderNo");
	    if(domainType!=null && domainType.length()>0 && !"null".equals(domainType)){
	    	sql.append(" and d.comp_id.domainType='").append(escape(domainType)).append("'");
	    }
	    if(domainValue!=null && domainValue.length()>0 && !"null".equals(domainValue)){
	    	sql.append(" and d.comp_id.domainValue='").append(escape(domainValue)).append("'");
	    }
	    sql.append(")");
		sql.append(" order by t.stakeholderType,t.updateTime desc");
		VOResult result = this.findPageResult(sql.toString(), beginPage, pageSize);
		return result;
	}

	/**
	 * Unpaged twin of the method above, with the same clause; keep them in step.
	 */
	public List queryStakeholderByDomain(String customerNo, String domainType, String domainValue, String stakeholderType, String isValid) {
		StringBuffer sql = new StringBuffer(" from Stakeholder t");
		sql.append(" where t.stakeholderType='").append(escape(stakeholderType)).append("'");
	    if(isValid!=null && isValid.length()>0 && !"null".equals(isValid)){
	    	sql.append(" and t.stakeholderStatus='").append(escape(isValid)).append("'");
	    }
		if(customerNo!=null && customerNo.length()>0 && !"null".equals(customerNo)){
	    	sql.append(" and t.customerNo='").append(escape(customerNo)).append("'");
	    }
	    sql.append(" and exists (");
	    sql.append(" from StakeholderDomain d where d.comp_id.stakeholderNo = t.stakeholderNo");
	    if(domainType!=null && domainType.length()>0 && !"null".equals(domainType)){
	    	sql.append(" and d.comp_id.domainType='").append(escape(domainType)).append("'");
	    }
	    if(domainValue!=null && domainValue.length()>0 && !"null".equals(domainValue)){
	    	sql.append(" and d.comp_id.domainValue='").append(escape(domainValue)).append("'");
	    }
	    sql.append(")");
		sql.append(" order by t.stakeholderType,t.updateTime desc");
		return this.getHibernateTemplate().find(sql.toString());
	}
	
	/**
	 * Writes one quoted, escaped literal per number, separated by commas; for example {"A","B"}
	 * becomes in ('A','B'). A null or empty array returns null rather than an empty list.
	 */
	public List queryStakeholder(String[] stakeholderNos) {
		if(stakeholderNos!=null && stakeholderNos.length>0){
			StringBuffer sql = new StringBuffer(" from Stakeholder t");
			sql.append(" where t.stakeholderNo in (");
			for(int i=0;i<stakeholderNos.length;i++){
				if(i>0) sql.append(",");
				sql.append("'").append(escape(stakeholderNos[i])).append("'");
			}
			sql.append(")");
			sql.append(" order by t.stakeholderType,t.updateTime desc");
			return this.getHibernateTemplate().find(sql.toString());
		}else
			return null;
	}

	// doubles single quotes so a value cannot break out of its HQL string literal
	private static String escape(Object value) {
		// A null value stays null, and StringBuffer.append then writes it as the text null.
		return value == null ? null : value.toString().replace("'", "''");
	}
	
}
