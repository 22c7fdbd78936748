/*
 * TicketProcess hook with an empty process method that leaves ticket and context unchanged. Both
 * ignoreException and isPreProess return false.
 */
package com.caltavex.qc.workflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Map;

public class AppealMonitorDealListener implements
		com.caltavex.service.lightworkflow.service.provider.TicketProcess {

	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return false;
	}

	@SuppressWarnings("unchecked")
	public void process(AbstractTicket ticket, Map context)
			throws LightworkflowException {

	}

}
