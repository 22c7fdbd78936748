/*
 * Creates, reads, updates and deletes campaign records tied to a base ticket through the injected
 * CampaignDao. A new campaign gets a fresh key from CampaignPK, which serves as both its ticket id
 * and its campaign id, and its creator and creation time are taken from the logged-in user and the
 * current time. The add and update methods differ from addCampaign and updateCampaign only in also
 * returning the campaign.
 */
package com.caltavex.service.lightworkflow.service.impl;

import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.dictionary.DictionaryUtil;
import com.caltavex.service.lightworkflow.init.CampaignPK;
import com.caltavex.service.lightworkflow.model.Campaign;
import com.caltavex.service.lightworkflow.persist.CampaignDao;
import com.caltavex.service.lightworkflow.service.CampaignManager;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.system.util.DateUtil;

import java.util.List;

public class CampaignManagerImpl implements CampaignManager {
    private CampaignDao dao = null;

    public Campaign add(String ticketId, String campaignTopic, String descr,
            String planedStart, String planedStop) {
        Campaign campaign = new Campaign();
        campaign.setCampaignTopic(campaignTopic);
        campaign.setDescr(descr);
        campaign.setPlanedStart(planedStart);
        campaign.setPlanedStop(planedStop);
        campaign.setCreator(LoginUtil.getUserId());
        campaign.setCreateTime(DateUtil.getCurrentTime());
        campaign.setBaseTicketId(ticketId);
        // The same generated key becomes the campaign id, so the two ids of a campaign are always
        // equal.
        campaign.setTicketId(new CampaignPK().getTicketPk());
        campaign.setCampaignId(campaign.getTicketId());
        dao.add(campaign);

        // The creator is replaced with its display name from the "user" dictionary only after
        // saving, so the stored record keeps the user id while the returned object shows the name.
        campaign.setCreator(DictionaryUtil.getNameOrCode("user", campaign
                .getCreator()));
        return campaign;
    }

    public void addCampaign(String ticketId, String campaignTopic, String descr,
            String planedStart, String planedStop) {
        Campaign campaign = new Campaign();
        campaign.setCampaignTopic(campaignTopic);
        campaign.setDescr(descr);
        campaign.setPlanedStart(planedStart);
        campaign.setPlanedStop(planedStop);
        campaign.setCreator(LoginUtil.getUserId());
        campaign.setCreateTime(DateUtil.getCurrentTime());
        campaign.setBaseTicketId(ticketId);
        campaign.setTicketId(new CampaignPK().getTicketPk());
        campaign.setCampaignId(campaign.getTicketId());
        dao.add(campaign);
    }

    public void delete(String campaignId) {
        dao.delete(campaignId);
    }

    public Campaign get(String campaignId) {
        return dao.get(campaignId);
    }

    public List query(String ticketId) {
        return dao.query(ticketId);
    }

    public Campaign update(String campaignId, String campaignTopic,
            String descr, String planedStart, String planedStop) {
        // Loads the existing record so that fields not passed in, such as creator and ticket ids,
        // are kept; only topic, description and planned dates are overwritten.
        Campaign campaign = get(campaignId);
        campaign.setCampaignTopic(campaignTopic);
        campaign.setDescr(descr);
        campaign.setPlanedStart(planedStart);
        campaign.setPlanedStop(planedStop);
        dao.update(campaign);
        return campaign;
    }

    public void updateCampaign(String campaignId, String campaignTopic,
            String descr, String planedStart, String planedStop) {
        Campaign campaign = get(campaignId);
        campaign.setCampaignTopic(campaignTopic);
        campaign.setDescr(descr);
        campaign.setPlanedStart(planedStart);
        campaign.setPlanedStop(planedStop);
        dao.update(campaign);
    }

    /**
     * Paged form of the query by base ticket; the page number and row count go to the DAO
     * unchanged.
     */
    public VOResult query(String baseTicketId, int currentPage, int rows) {
        return dao.query(baseTicketId, currentPage, rows);
    }

    public CampaignDao getDao() {
        return dao;
    }

    public void setDao(CampaignDao dao) {
        this.dao = dao;
    }

}
