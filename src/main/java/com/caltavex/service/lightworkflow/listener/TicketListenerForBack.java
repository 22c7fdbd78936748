/*
 * On a DEAL submission, this pre-process listener stores the historyStage request parameter in
 * blank10. When historyActionUserId is non-empty, it assigns the ticket to that user with belongTo
 * "0", and for a YgTicket it also copies the current deal comment into dealAdvise.
 */
package com.caltavex.service.lightworkflow.listener;

import com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel.YgTicket;
import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 退回工单处理事件监听类
 * 回退处理人不为空时，将其设置到工单的belongToId字段上
 */
public class TicketListenerForBack implements TicketProcess {

	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return true;
	}

	public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
		HttpServletRequest request = (HttpServletRequest) context.get("request");
    	String dealType = request.getParameter("dealType");//DEAL、ASSIGN
    	if("DEAL".equals(dealType)){
    		String historyStage = request.getParameter("historyStage");
    		String historyActionUserId = request.getParameter("historyActionUserId");
    		// blank10 is set even when historyStage is absent, in which case it stores null.
    		ticket.setBlank10(historyStage);
    		if(historyActionUserId!=null && !"".equals(historyActionUserId)){
    			ticket.setBelongTo("0");
    			ticket.setBelongToId(historyActionUserId);
    			if(ticket instanceof YgTicket){
	    			YgTicket  t = (YgTicket)ticket;
	    			t.setDealAdvise(t.getCurrentDealComment());
    			}
    		}
    	}
	}

}
