/*
 * Prepares a single follow-up dial for one ticket. It loads the ticket, takes that workflow's
 * TicketWorkflowBean from callDialWorkflowId, and fills in a missing contact number and contact
 * name. It then looks up the dial job for the ticket's current stage. If a job exists, it gets a
 * task id from TaskManager and returns the dial action URL carrying that id; otherwise it returns
 * error. The ticket manager, the task manager and the map must all be injected first.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service.impl;

import com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service.TicketCallDialManager;
import com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service.TicketWorkflowBean;
import com.caltavex.ecallcenter.hollydm.job.service.TaskManager;
import com.caltavex.service.lightworkflow.model.AbstractTicket;
import com.caltavex.service.lightworkflow.service.TicketManager;

import java.util.Map;

public class TicketCallDialManagerImpl implements TicketCallDialManager
{
	/**
	 * Keyed by workflow id, with each value a TicketWorkflowBean; a workflow missing from the map
	 * makes ticketCallDial throw a NullPointerException at the job lookup.
	 */
	private Map callDialWorkflowId = null;

	private TicketManager ticketManager;
	
	private TaskManager taskManager;
	
	public TicketCallDialManagerImpl()
	{

	}

	public Map getCallDialWorkflowId()
	{
		return callDialWorkflowId;
	}

	public void setCallDialWorkflowId(Map callDialWorkflowId)
	{
		this.callDialWorkflowId = callDialWorkflowId;
	}

	public TicketManager getTicketManager()
	{
		return ticketManager;
	}

	public void setTicketManager(TicketManager ticketManager)
	{
		this.ticketManager = ticketManager;
	}

	public TaskManager getTaskManager()
	{
		return taskManager;
	}

	public void setTaskManager(TaskManager taskManager)
	{
		this.taskManager = taskManager;
	}

	
	/**
	 * 单个工单回访
	 * @param ticketId 工单号
	 * @param contact 联系人
	 * @param contactNumber 联系人电话
	 * @param callObjectType 主叫类型
	 * @param startTime 回访时间段开始时间
	 * @param stopTime 回访时间段结束时间 
	 * @param maxCount 最大回访次数
	 * @return 返回Url
	 */
	public String ticketCallDial(String ticketId, String contact, String contactNumber, String callObjectType, String startTime,
			String stopTime, String maxCount) 
	{
		AbstractTicket ticket = this.ticketManager.getTicket(ticketId);
		String workflowId = ticket.getWorkflowId();
		TicketWorkflowBean workflowBean = (TicketWorkflowBean)this.getCallDialWorkflowId().get(workflowId);
		if(ticket.getContactNumber() == null || "".equals(ticket.getContactNumber())){
			ticket.setContactNumber(contactNumber);
			// The ticket is saved only when its contact number has just been filled in from the
			// argument.
			this.ticketManager.update(ticket);
		}
		if(ticket.getContact() == null || "".equals(ticket.getContact())){
			ticket.setContact(contact);
		}
		// The job id comes from the ticket's current stage; a null or empty id skips task
		// creation.
		if(workflowBean.getJobId(ticket.getCurrentStage()) != null && !"".equals(workflowBean.getJobId(ticket.getCurrentStage()))){
			// Passed through to the task; for example, ticket T1 at step 2 gives
			// ticketId=T1&step=2.
			String paramString = "ticketId="+ticket.getTicketId()+"&step="+ticket.getStep();
			String taskId = this.taskManager.getTaskId(ticket.getContactNumber(), workflowBean.getJobId(ticket.getCurrentStage()), ticketId, ticket.getCurrentStage(), callObjectType, ticket.getContact(), startTime, stopTime, maxCount, paramString);
			return "/hollydm/dial/dialAction.do?method=readyToSingleDial&jobTaskId="+taskId;
		}
		// Also returned when the stage has no job id, so callers must check for this value.
		return "error";
	}

	

}
