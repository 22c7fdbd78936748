/*
 * Declares campaign operations keyed by ticket: create, update, delete, fetch, and list a ticket's
 * campaigns either whole or paged. add and update return the resulting Campaign, while addCampaign
 * and updateCampaign take the same arguments and return nothing.
 */
package com.caltavex.service.lightworkflow.service;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.Campaign;

import java.util.List;

public interface CampaignManager {
    public final static String BEAN_ID = "business.opportunity.campaignManager";
    
    public void delete(String id);
    
    public Campaign get(String id);
    
    public List query(String ticketId);
    
    public Campaign add(String ticketId,String campaignTopic,String descr,String planedStart,String planedStop);
    
    public void addCampaign(String ticketId,String campaignTopic,String descr,String planedStart,String planedStop);
    
    public Campaign update(String id,String campaignTopic,String descr,String planedStart,String planedStop);
    
    public void updateCampaign(String id,String campaignTopic,String descr,String planedStart,String planedStop);
    
    /**
     * Paged by page number and row count.
     */
    public VOResult query(String baseTicketId,int currentPage,int rows);
}
