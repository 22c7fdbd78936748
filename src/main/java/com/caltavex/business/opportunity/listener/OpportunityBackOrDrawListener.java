/*
 * Sends an opportunity ticket to a stage stored on the ticket itself. When the request's dealType
 * is DEAL and blank10 is non-empty, process makes blank10 the current stage. Any other submission
 * leaves the ticket unchanged.
 */
package com.caltavex.business.opportunity.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 号码经理回退监听器
 * <p>
 * </p>
 */
public class OpportunityBackOrDrawListener implements TicketProcess {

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
     * 进行回退
     */
    public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
    	// Needs the servlet request under "request" in the context; a missing one throws on
    	// getParameter.
    	HttpServletRequest request = (HttpServletRequest) context.get("request");
    	String dealType = request.getParameter("dealType");
		if("DEAL".equals(dealType)){
			// A null or empty blank10 keeps the current stage as it is. For example, blank10
			// "opportunity_assign" makes the current stage opportunity_assign.
			if(ticket.getBlank10() !=null && !"".equals(ticket.getBlank10())){
				ticket.setCurrentStage(ticket.getBlank10());
			}
		}
    }

}
