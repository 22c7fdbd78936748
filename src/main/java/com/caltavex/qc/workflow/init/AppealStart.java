/*
 * Pre-fills a new appeal's disposeId from the "arg1" parameter of the HttpServletRequest stored
 * under "request" in the workflow context. With no request, or with a blank value, the ticket is
 * left unchanged.
 */
package com.caltavex.qc.workflow.init;

import com.caltavex.qc.workflow.model.Appeal;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class AppealStart implements com.caltavex.service.lightworkflow.service.provider.TicketInit {
	
	public void init(AbstractTicket ticket, Map context)throws LightworkflowException {
		final Appeal appeal = (Appeal) ticket;
		//从request中取处置记录ID
		if(((HttpServletRequest)context.get("request"))!=null){
			String disposeId = ((HttpServletRequest)context.get("request")).getParameter("arg1");
			// Both the empty string and the literal text "null" count as absent, so a link
			// carrying arg1=null keeps the current disposeId.
			if(disposeId!=null&&!disposeId.equals("")&&!disposeId.equals("null"))
				appeal.setDisposeId(disposeId);
		}
		
	}
}
