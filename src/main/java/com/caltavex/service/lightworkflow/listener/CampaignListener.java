/*
 * When dealType is DEAL, this listener routes a campaign ticket to the campaign_exe stage and
 * assigns it to its creator. The creator id goes into blank5 and belongToId, with belongTo set to
 * "0". Other deal types leave the ticket unchanged.
 */
package com.caltavex.service.lightworkflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Campaign;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 外呼活动处理执行类
 */
public class CampaignListener implements TicketProcess{
	
	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return false;
	}

	public void process(AbstractTicket ticket, Map context)
			throws LightworkflowException {
		// There is no null check here, so the context must carry the request.
		HttpServletRequest request = (HttpServletRequest) context.get("request");
		Campaign campaign = (Campaign)ticket;
    	
    	String dealType = request.getParameter("dealType");//DEAL、ASSIGN
    	//创建后提交默认进入"外呼执行"节点，处理人为自己
    	if("DEAL".equals(dealType)){
    		// A creator id that is blank or the literal "null" skips the routing.
    		if(campaign.getCreateUserId() != null
    				&& !"".equals(campaign.getCreateUserId()) && !"null".equals(campaign.getCreateUserId())){
    			campaign.setCurrentStage("campaign_exe");
    			campaign.setBlank5(campaign.getCreateUserId());
    			campaign.setBelongTo("0");
    			campaign.setBelongToId(campaign.getCreateUserId());
    		}
    	}
    	
	}
}
