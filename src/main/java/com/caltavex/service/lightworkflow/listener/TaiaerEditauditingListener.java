/*
 * Closes the ticket straight after this step when dealType is DEAL and isUpgrade is "0". The
 * control state becomes running, the run state becomes complete and the stage becomes
 * ticket_close. Any other pair of values leaves the ticket as it is.
 */
package com.caltavex.service.lightworkflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;
import com.caltavex.service.lightworkflow.util.Constants;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 外呼预览审核编辑监听器
 */
public class TaiaerEditauditingListener implements TicketProcess{

	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return false;
	}

	public void process(AbstractTicket ticket, Map context)
			throws LightworkflowException {
		// The context must hold a non-null request.
		HttpServletRequest request = (HttpServletRequest) context.get("request");
    	String dealType = request.getParameter("dealType");//DEAL、ASSIGN
    	String isUpgrade = request.getParameter("isUpgrade");
    	if("DEAL".equals(dealType) && "0".equals(isUpgrade)){
    		ticket.setControlState(Constants.SHEET_CONTROL_RUN);
			ticket.setRunState(Constants.SHEET_STATE_COMPLETE);
			ticket.setCurrentStage("ticket_close");
    	}

    	
	}
}
