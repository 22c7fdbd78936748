/*
 * Implements Campaign persistence with Hibernate. Single-record reads, inserts, updates and
 * deletes go through the inherited helpers or the Hibernate template. The two queries build HQL
 * strings with the id embedded as a quoted literal; the unpaged one returns a plain List, and the
 * paged one hands its HQL to the inherited findPageResult and returns a VOResult.
 */
package com.caltavex.service.lightworkflow.persist.impl;

import com.caltavex.framework.dao.impl.HibernateBaseDAOImpl;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.Campaign;
import com.caltavex.service.lightworkflow.persist.CampaignDao;

import java.util.List;

/**
 * 
 * LIGHTWF_CAMPAIGN 阶段转换为审批接口
 * @Project: Lightworkflow
 * @File: CampaignDaoImpl.java
 */
public class CampaignDaoImpl extends HibernateBaseDAOImpl implements CampaignDao {

    /**
     * Deleting loads the campaign by id first and passes the loaded object to the inherited
     * delete, so each delete costs one read.
     */
    public void delete(String campaignId) {
        delete(get(Campaign.class, campaignId));
    }

    public Campaign get(String campaignId) {
        return (Campaign) get(Campaign.class, campaignId);
    }

    /**
     * String.valueOf turns a null ticketId into the text null, so a null argument matches only
     * rows whose ticketId is that text. Results come newest transStart first, with ties in
     * ascending createTime, unlike the paged query.
     */
    public List query(String ticketId) {
        // quotes are doubled so the value stays inside the HQL literal
        String hql = new StringBuilder(" from Campaign t where t.ticketId = '")
            .append(String.valueOf(ticketId).replace("'", "''"))
            .append("' order by t.transStart desc,t.createTime").toString();
        return getHibernateTemplate().find(hql);
    }

    /**
     * Here ties on transStart fall in descending createTime, so for equal transStart the newest
     * record leads the page.
     */
    public VOResult query(String baseTicketId, int currentPage, int rows) {
        // quotes are doubled so the value stays inside the HQL literal
        String hql = new StringBuilder(" from Campaign t where t.baseTicketId = '")
            .append(String.valueOf(baseTicketId).replace("'", "''"))
            .append("' order by t.transStart desc,t.createTime desc")
            .toString();

        return findPageResult(hql, currentPage, rows);
    }

    /**
     * save inserts a new row; update expects the campaign to exist already.
     */
    public void add(Campaign campaign) {
        getHibernateTemplate().save(campaign);
    }

    public void update(Campaign campaign) {
        getHibernateTemplate().update(campaign);
    }

}
