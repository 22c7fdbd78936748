/*
 * Chooses an opportunity ticket's next stage from its assignment when dealType is DEAL. With both
 * a sales team and a sales manager, the ticket goes to opportunity_scout and the manager is copied
 * into blank5. With only a team, it goes to opportunity_assign and the team is copied into blank6.
 * Otherwise it goes to opportunity_send, and other dealType values leave the ticket untouched.
 */
package com.caltavex.business.opportunity.listener;

import com.caltavex.business.opportunity.model.Opportunity;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 商机单监听器
 * <p>
 * </p>
 */
public class OpportunityListener implements TicketProcess {
    /**
     * 忽略异常
     */
    public boolean ignoreException() {
        return false;
    }

    /**
     * 前置监听
     */
    public boolean isPreProess() {
        return false;
    }
    
    /**
     * 判断业务类型
     */
    public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
    	// The context must hold the servlet request under "request", or getParameter throws.
    	HttpServletRequest request = (HttpServletRequest) context.get("request");
    	Opportunity opportunity = (Opportunity) ticket;
    	String dealType = request.getParameter("dealType");
		if("DEAL".equals(dealType)){
			// Empty strings count as absent. For example, team "T1" with manager "" takes the
			// second branch: stage opportunity_assign and blank6 "T1".
			if(opportunity.getSaleTeam() != null && !"".equals(opportunity.getSaleTeam()) && opportunity.getSaleManager() != null && !"".equals(opportunity.getSaleManager())){
				opportunity.setCurrentStage("opportunity_scout");
				opportunity.setBlank5(opportunity.getSaleManager()); //参谋受理坐席
			}else if(opportunity.getSaleTeam() != null && !"".equals(opportunity.getSaleTeam())){
				opportunity.setCurrentStage("opportunity_assign");
				opportunity.setBlank6(opportunity.getSaleTeam()); //组长受理组
			}else{
				// Reached whenever the team is null or empty, whatever the manager holds, so a
				// manager without a team still ends at opportunity_send.
				opportunity.setCurrentStage("opportunity_send"); //分配管理员
			}
		}
    }
}
