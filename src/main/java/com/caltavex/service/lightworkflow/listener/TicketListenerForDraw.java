/*
 * On a DEAL submission, this pre-process listener hands the ticket to the user and stage of its
 * last step. belongTo becomes "0", belongToId becomes the last user id, and blank10 becomes the
 * last stage.
 */
package com.caltavex.service.lightworkflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 签收工单处理事件监听类
 * 将上次操作人设置为本次工单当前归属人
 */
public class TicketListenerForDraw implements TicketProcess {

	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return true;
	}

	public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
		// The context must hold a non-null request.
		HttpServletRequest request = (HttpServletRequest) context.get("request");
    	String dealType = request.getParameter("dealType");//DEAL、ASSIGN
    	if("DEAL".equals(dealType)){
    		ticket.setBelongTo("0");
    		ticket.setBelongToId(ticket.getLastUserId());
    		String lastStage = ticket.getLastStage();//获取最后一次操作的阶段
    		ticket.setBlank10(lastStage);
    		
    		
    	}
    	
	}
}
