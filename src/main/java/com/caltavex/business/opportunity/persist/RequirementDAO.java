/*
 * Declares how the requirement lines of an opportunity are stored: saving one, deleting or
 * fetching one by ID, and listing the lines of one opportunity either whole or one page at a time.
 */
package com.caltavex.business.opportunity.persist;

import com.caltavex.business.opportunity.model.Requirement;
import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;

import java.util.List;

/**
 * 商机意向的DAO.
 */
public interface RequirementDAO extends IBaseDAO {
    /**Spring bean id. */
    public static final String BEAN_ID = "business.RequirementDAO";

    public void add(final Requirement requirement);
    
    public void delete(String requirementId);
    
    public Requirement get(final String customerNo);
    
    public List query(final String opportunityId);
    
    /**
     * beginpage and pagesize go unchanged to the implementation's page query.
     */
    public VOResult query(final String opportunityId,final String status,
            final int beginpage,final int pagesize);
    
}
