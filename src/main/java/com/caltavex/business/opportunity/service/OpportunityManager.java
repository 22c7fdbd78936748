package com.caltavex.business.opportunity.service;

/**
 * The OpportunityManager.
 * 
 */
public interface OpportunityManager {
    /** 业务逻辑接口Spring Bean的id. */
    public static final String BEAN_ID = "business.opportunity";

    
}
