/*
 * Maps a ticket stage key to a dial job id for one workflow.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service;

/**
 * 功能描述：工单流程信息
 */
public interface TicketWorkflowBean
{
	public static final String BEAN_ID = "lightworkflow.ticketWorkflowBean";

	public String getJobId(String key);
}
