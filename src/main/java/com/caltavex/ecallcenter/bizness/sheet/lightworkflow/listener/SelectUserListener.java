/*
 * After a DEAL request that names a historyActionUserId, assigns the ticket to that user. belongTo
 * becomes 0, belongToId and currentUserId both take the id, and ticketLock becomes 1.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.listener;

import com.caltavex.framework.util.StringUtil;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/***
 * 受理后，如果指派了座席，应该将工单的belongTo设置为座席。
 */
public class SelectUserListener implements TicketProcess {

	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return false;
	}

	/**
	 * 将工单归属并锁定给指派的座席
	 */
	public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
		HttpServletRequest request = (HttpServletRequest)context.get("request");
		String dealType = request.getParameter("dealType");
		String historyActionUserId = request.getParameter("historyActionUserId");
		// A user id that StringUtil.isNullStr treats as empty, or any dealType other than DEAL,
		// leaves the ticket as it was.
		if(!StringUtil.isNullStr(historyActionUserId) && "DEAL".equals(dealType)){
			ticket.setBelongTo("0");
			ticket.setBelongToId(historyActionUserId);
			ticket.setCurrentUserId(historyActionUserId);
			ticket.setTicketLock("1");
		}
	}

	
}
