/*
 * Declares Campaign persistence on top of IBaseDAO: fetch, add, update and delete by campaign id,
 * plus an unpaged list query by ticket id and a paged query by base ticket id returning VOResult.
 */
package com.caltavex.service.lightworkflow.persist;

import com.caltavex.framework.dao.IBaseDAO;
import com.caltavex.framework.dao.support.VOResult;
import com.caltavex.service.lightworkflow.model.Campaign;

import java.util.List;

/**
 * 
 * LIGHTWF_CAMPAIGN 阶段转换为审批接口
 * @Project: Lightworkflow
 * @File: CampaignDao.java
 */
public interface CampaignDao extends IBaseDAO {

    void delete(String campaignId);

    Campaign get(String campaignId);

    void add(Campaign campaign);

    void update(Campaign campaign);

    List query(String ticketId);

    VOResult query(String baseTicketId, int currentPage, int rows);

}
