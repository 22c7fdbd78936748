package com.caltavex.business.opportunity.service;

import java.util.List;

/**
 * 商机的常量表.
 * 
 */
public interface OpportunityType {

    /**
     * 获取商机阶段列表.
     * 
     * @return List
     */
    List getOpportunityStage();

    /**
     * 获取商机状态列表.
     * 
     * @return List
     */
    List getOpportunityStatus();

    /**
     * 获取客户特征列表.
     * 
     * @return List
     */
    List getCustomerFeature();

}
