/*
 * TicketProcess hook that returns false from ignoreException and isPreProess. Its process method
 * fetches the historyActionUserId and dealType request parameters and then returns, with the
 * ticket untouched.
 */
package com.caltavex.qc.workflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class AppealApproveDealListener implements
		com.caltavex.service.lightworkflow.service.provider.TicketProcess {

	@Override
	public boolean ignoreException() {
		return false;
	}

	@Override
	public boolean isPreProess() {
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void process(AbstractTicket ticket, Map context)
			throws LightworkflowException {
		// Requires an HttpServletRequest under the "request" key; a missing entry makes this line
		// throw NullPointerException before any parameter is read.
		String historyActionUserId = ((HttpServletRequest)context.get("request")).getParameter("historyActionUserId");
		String dealType = ((HttpServletRequest)context.get("request")).getParameter("dealType");
	}

}
