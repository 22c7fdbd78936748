/*
 * Stores requirement lines with Hibernate through the base DAO's template and paging helper, and
 * queries lines by the opportunity they belong to.
 */
package com.caltavex.business.opportunity.persist.impl;

import com.caltavex.business.opportunity.model.Requirement;
import com.caltavex.business.opportunity.persist.RequirementDAO;
import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * 商机意向的DAO, 继承{@link HibernateBaseDAOImpl}.
 */
public class RequirementDAOImpl extends HibernateBaseDAOImpl implements RequirementDAO {

	@Override
	public void delete(String requirementId){
		// The entity is loaded first because the base delete works on an object, not on an ID.
		Object requirement = get(Requirement.class,requirementId);
		delete(requirement);
	}

	@Override
	public Requirement get(String customerNo) {
		return null;
	}

	/**
	 * 按商机ID查询意向列表
	 */
	@Override
    public List query(final String opportunityId) { 
        StringBuilder hqlBuilder = new StringBuilder(" from Requirement t where t.opportunityId = ?");
        
        // The opportunity ID is bound to the positional parameter, not written into the query
        // text.
        return this.getHibernateTemplate().find(hqlBuilder.toString(), opportunityId);
	}

   @Override
   public VOResult query(String opportunityId,
           String status, int beginpage, int pagesize) {
       // The ID is written into the query text, so each single quote is doubled to keep it inside
       // the literal, e.g. a'b becomes 'a''b'; a null ID becomes the text null inside the quotes.
       StringBuilder hqlBuilder = new StringBuilder(" from Requirement t where t.opportunityId = '");
               hqlBuilder.append(opportunityId == null ? null : opportunityId.replace("'", "''"));
               hqlBuilder.append("'");
       return this.findPageResult(hqlBuilder.toString(), beginpage, pagesize);
   }
   
   public void add(Requirement requirement){
       // The Hibernate template's save inserts the line.
       this.getHibernateTemplate().save(requirement);
   }
}
