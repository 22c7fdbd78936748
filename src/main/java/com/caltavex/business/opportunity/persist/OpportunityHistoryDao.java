/*
 * Declares how opportunity history records are stored: create, update, fetch and delete by record
 * ID, on top of the base DAO, with each method able to throw OpportunityException.
 */
package com.caltavex.business.opportunity.persist;

import com.caltavex.business.opportunity.exception.OpportunityException;
import com.caltavex.business.opportunity.model.OpportunityHistory;
import com.caltavex.framework.dao.IBaseDAO;

public interface OpportunityHistoryDao extends IBaseDAO {

	public void create(final OpportunityHistory opportunityHistory) throws OpportunityException ;
	
	public OpportunityHistory get(final String recordId) throws OpportunityException ;
	
	public void update(final OpportunityHistory opportunityHistory) throws OpportunityException ;
	
	public void delete(final String recordId) throws OpportunityException ; 
	
}
