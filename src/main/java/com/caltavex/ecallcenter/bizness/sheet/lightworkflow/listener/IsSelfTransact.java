/*
 * When an agent handles a ticket with studyOutType 3, moves it on according to its workflow. An
 * impeachworkflow ticket is closed with run control, complete state and the ticket_close stage,
 * while an appealworkflow ticket only moves to the appeal_end_case stage. Other workflows and
 * values are left unchanged.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.listener;

import com.caltavex.service.lightworkflow.exception.LightworkflowException;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.provider.TicketProcess;
import com.caltavex.service.lightworkflow.util.Constants;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/***
 * 处理时，如果座席选择自行办结（studyOutType为3），
 * 举报工单直接关闭，申诉工单转入结案环节
 */
public class IsSelfTransact implements TicketProcess {

	public boolean ignoreException() {
		return false;
	}

	public boolean isPreProess() {
		return false;
	}

	/**
	 * 按工单流程设置自行办结后的工单状态
	 */
	public void process(AbstractTicket ticket, Map context) throws LightworkflowException {
		HttpServletRequest request = (HttpServletRequest)context.get("request");
		String dealType = request.getParameter("dealType");
		String studyOutType = request.getParameter("studyOutType");
		
		if("DEAL".equals(dealType)){
			if("3".equals(studyOutType)){
				if("impeachworkflow".equals(ticket.getWorkflowId())){
					ticket.setControlState(Constants.SHEET_CONTROL_RUN);
					ticket.setRunState(Constants.SHEET_STATE_COMPLETE);
					ticket.setCurrentStage("ticket_close");
				}else if("appealworkflow".equals(ticket.getWorkflowId())){
					ticket.setCurrentStage("appeal_end_case");
				}
			}
		}
	}

}
