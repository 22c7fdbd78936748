package com.caltavex.business.opportunity.service;

import java.util.List;

/**
 * The RequirementManager.
 * 
 */
public interface RequirementManager {
    /** 业务逻辑接口Spring Bean的id. */
    public static final String BEAN_ID = "business.RequirementManager";

    /**
     * 批量保存商机意向
     * 
     * @param requirementList
     * void
     */
    public void addRequirements(List requirementList);

    /**
     * query.
     * @param opportunityId
     * @param status
     * @return 
     * List
     */
    public List query(final String opportunityId, String status);
    
    
    
    /**
     * Returns display copies in which the type and description codes are replaced by dictionary
     * lookups.
     */
    public List queryReqRequirement(final String opportunityId);

    /**
     * Deletes a single requirement, chosen by its own id.
     */
    public void deleteRequirement(String requirementId);
}
