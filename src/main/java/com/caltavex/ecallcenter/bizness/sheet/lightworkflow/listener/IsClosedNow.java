/*
 * Closes a ticket when an agent handles it with the request's isOver flag set to 1. The ticket
 * gets the run control state, the complete run state and the ticket_close stage. Any other
 * dealType or isOver value leaves the ticket unchanged.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;
import com.caltavex.service.lightworkflow.util.Constants;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 小B工单处理，当坐席点击保存并关闭时，则关闭工单
 */
public class IsClosedNow implements TicketProcess {

	/* (non-Javadoc)
	 * @see com.caltavex.service.lightworkflow.service.provider.TicketProcess#ignoreException()
	 */
	public boolean ignoreException() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.caltavex.service.lightworkflow.service.provider.TicketProcess#isPreProess()
	 */
	public boolean isPreProess() {
		return false;
	}

	/**
	 * 处理时若请求要求关闭，则将工单置为关闭状态
	 */
	public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
		HttpServletRequest request = (HttpServletRequest)context.get("request");
		String dealType = request.getParameter("dealType");
		
		if("DEAL".equals(dealType)){
			// 是否关闭工单，1是
			String isOver = request.getParameter("isOver");
			// Only the exact string 1 closes the ticket; a missing parameter is null and does not
			// match.
			if("1".equals(isOver)){
				// All three fields are set together so that control state, run state and stage
				// agree on a closed ticket.
				ticket.setControlState(Constants.SHEET_CONTROL_RUN);
				ticket.setRunState(Constants.SHEET_STATE_COMPLETE);
				ticket.setCurrentStage("ticket_close");
			}
		}
	}

	
}
