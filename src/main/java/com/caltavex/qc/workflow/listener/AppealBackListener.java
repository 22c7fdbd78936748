/*
 * TicketProcess hook with no @Override annotations that answers false to ignoreException and
 * isPreProess. process pulls historyActionUserId and dealType from the request in the context and
 * does nothing further.
 */
package com.caltavex.qc.workflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class AppealBackListener implements
		com.caltavex.service.lightworkflow.service.provider.TicketProcess {

	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return false;
	}

	@SuppressWarnings("unchecked")
	public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
		// A context without a "request" entry causes a NullPointerException on this cast-and-call.
		String historyActionUserId = ((HttpServletRequest)context.get("request")).getParameter("historyActionUserId");
		String dealType = ((HttpServletRequest)context.get("request")).getParameter("dealType");
	}

}
