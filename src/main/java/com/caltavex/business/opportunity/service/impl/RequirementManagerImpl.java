/*
 * Service over the requirement DAO: it saves lists of requirement lines one at a time, lists the
 * lines of an opportunity, deletes a line by ID, and builds display copies whose type and
 * description codes are replaced by dictionary names.
 */
package com.caltavex.business.opportunity.service.impl;

import com.caltavex.business.opportunity.model.Requirement;
import com.caltavex.business.opportunity.persist.RequirementDAO;
import com.caltavex.business.opportunity.service.RequirementManager;
import com.caltavex.service.dictionary.DictionaryUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The RequirementManagerImpl.
 * 
 */
public class RequirementManagerImpl implements RequirementManager {
    /**
     * Set through setDao; every method below fails if it is still null.
     */
    private RequirementDAO dao = null;

    public void addRequirements(List requirmentList) {
        // A null list does nothing; each element must be a Requirement or the cast throws.
        if (requirmentList == null) return;
        for (Iterator it = requirmentList.iterator(); it.hasNext();) {
            Requirement req = (Requirement) it.next();
            dao.add(req);
        }
    }

    @Override
    public List query(final String opportunityId, String status) {
        // Only the opportunity ID reaches the DAO, which runs its query that returns every line.
        return dao.query(opportunityId);
    }

	@Override
	public List queryReqRequirement(String opportunityId) {
		List retList = new ArrayList();
		List reqList = this.query(opportunityId, null);
		
		for(int i = 0 ; i < reqList.size(); i++){
			// New objects are filled so that the loaded lines keep their stored codes.
			Requirement requirement = new Requirement();
			Requirement req = (Requirement) reqList.get(i);
			// Type and description are looked up in the business.product and business.productType
			// dictionaries; the other fields are copied as is, and the ID, creator, times and
			// opportunity ID are left null.
			requirement.setRequireType(DictionaryUtil.getNameOrCode("business.product", req.getRequireType()));
			requirement.setRequireItem(req.getRequireItem());
			requirement.setRequireDescr(DictionaryUtil.getNameOrCode("business.productType", req.getRequireDescr()));
			requirement.setPrice(req.getPrice());
			requirement.setDiscount(req.getDiscount());
			requirement.setQuantity(req.getQuantity());
			requirement.setDiscountTotal(req.getDiscountTotal());
			requirement.setAmount(req.getAmount());
			retList.add(requirement);
		}
		
		return retList;
	}

	@Override
	public void deleteRequirement(String requirementId) {
		dao.delete(requirementId);
	}
	
    /**
     * @return the {@link #dao}.
     */
    public RequirementDAO getDao() {
        return dao;
    }

    /**
     * @param dao
     *            the dao to set
     */
    public void setDao(RequirementDAO dao) {
        this.dao = dao;
    }

    
}
