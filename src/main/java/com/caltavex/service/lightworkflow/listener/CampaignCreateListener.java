/*
 * When the request's saveType is "complete", this listener closes a campaign ticket. It copies the
 * planned period into the transfer period and fills a blank planned stop with the current time.
 * The logged-in user and department become the transfer user and department. The ticket then moves
 * to ticket_close with a complete run state and is saved through the ticketManager bean. If the
 * context holds no request, nothing happens.
 */
package com.caltavex.service.lightworkflow.listener;

import com.caltavex.framework.DefaultBeanFactory;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.model.Campaign;
import com.caltavex.service.lightworkflow.model.Workflow;
import com.caltavex.service.lightworkflow.pk.TicketPK;
import com.caltavex.service.lightworkflow.service.TicketManager;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;
import com.caltavex.service.lightworkflow.util.Constants;
import com.caltavex.service.login.model.UserInfo;
import com.caltavex.service.system.security.util.LoginUtil;
import com.caltavex.service.util.DateUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 外呼活动单创建触发
 */
public class CampaignCreateListener implements TicketProcess{

	private static final Log logger = LogFactory.getLog(CampaignCreateListener.class);
	
	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return false;
	}

	public void process(AbstractTicket ticket, Map context)
			throws LightworkflowException {
		//获取参数
		HttpServletRequest request = (HttpServletRequest) context.get("request");
		if(request == null){
			return;
    	}
		String saveType = request.getParameter("saveType");
		TicketManager ticketManager = (TicketManager)DefaultBeanFactory.getBean("lightWorkflow.ticketManager");
		if("complete".equals(saveType)){
			// The ticket must be a Campaign here, because any other type fails this cast.
			Campaign campaign = (Campaign)ticket;
			//计划结束时间留空则设为系统当前时间
			campaign.setTransStart(campaign.getPlanedStart());
			String planStop = campaign.getPlanedStop();
			// An empty value or the literal string "null" counts as blank.
			if(planStop == null || planStop.length() <= 0 || "null".equals(planStop)){
				planStop = DateUtil.getCurrentTime();
				campaign.setPlanedStop(planStop);
			}
			campaign.setTransStop(campaign.getPlanedStop());
			//transUser、transDept设为当前处理人
			UserInfo userInfo = LoginUtil.getUserInfo();
			campaign.setTransDept(userInfo.getDeptId());
			campaign.setTransUser(userInfo.getUserId());
			// Current action and deal time are cleared in the same save that sets the closed stage
			// and the complete state.
			ticket.setCurrentAction(null);
			ticket.setCurrentDealTime(null);
			ticket.setCurrentStage("ticket_close");
			ticket.setRunState(Constants.SHEET_STATE_COMPLETE);
			ticketManager.saveTicket(ticket);
		}
	}
	
	/**
	 * Resolves the workflow's pkProvider bean as a TicketPK and returns its next id. It returns
	 * null for a null ticket or workflow, a blank provider id, or any exception while getting the
	 * bean or the id.
	 */
	private String getPkTicket(AbstractTicket ticket, Workflow workflow) {
		if(ticket == null || workflow == null)return null;
		String pkBeanId = workflow.getPkProvider();
		if(pkBeanId == null || "".equals(pkBeanId))return null;
		TicketPK pk = null;
		
		try{
			pk = (TicketPK)DefaultBeanFactory.getBean(pkBeanId);
			return pk.getTicketPk();
		}catch (Exception e) {
			logger.error("");
		}
		return null;
	}

}
