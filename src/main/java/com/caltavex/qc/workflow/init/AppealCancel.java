/*
 * Blocks cancelling an appeal unless the current user submitted it. init casts the ticket to
 * Appeal, compares its submitterId with the ID from LoginUtil while ignoring case, and throws
 * LightworkflowException with a "not the submitter" message if they differ.
 */
package com.caltavex.qc.workflow.init;

import com.caltavex.qc.workflow.model.Appeal;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.system.security.util.LoginUtil;

import java.util.Map;

public class AppealCancel implements com.caltavex.service.lightworkflow.service.provider.TicketInit{

	@SuppressWarnings("unchecked")
	public void init(AbstractTicket ticket, Map context)throws LightworkflowException {
		final Appeal appeal = (Appeal)ticket;
        String userId = LoginUtil.getUserId();
		// equalsIgnoreCase returns false for a null argument, so an appeal with no submitterId is
		// always rejected here.
		if(!userId.equalsIgnoreCase(appeal.getSubmitterId())){
			throw new LightworkflowException("您不是申诉的提交者，不能进行！");
		}
	}

}
