/*
 * TicketProcess hook whose process body is empty, so it changes neither the ticket nor the
 * context. Both ignoreException and isPreProess return false.
 */
package com.caltavex.qc.workflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.util.Map;

public class AppealCancelListener implements TicketProcess {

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
	public void process(AbstractTicket ticket, Map context)throws LightworkflowException {
		
	}

}
