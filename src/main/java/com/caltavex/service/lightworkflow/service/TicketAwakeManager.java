package com.caltavex.service.lightworkflow.service;

import java.util.List;

/**
 * 工单催办接口。
 */

public interface TicketAwakeManager {

	/**
	 * Bean name for the reminder service. sentTicketAwake and sentTicketAwakes share one
	 * description but are separate entry points.
	 */
	public static final String BEAN_ID = "lightWorkflow.ticketAwakeManager";

	/**
	 * 工单超时后的催办行为方法
	 * 
	 */
	public void sentTicketAwake();

	/**
	 * 工单超时后的催办行为方法
	 * 
	 */
	public void sentTicketAwakes();

	/**
	 * 
	 * 用户催办列表
	 * 
	 * @param beginTimeStr
	 * @param endTimeStr
	 * @param workflowId
	 */
	public List getAwakeListForPerson(String beginTimeStr, String endTimeStr,
			String workflowId);

	/**
	 * 
	 * 角色催办列表
	 * 
	 * @param beginTimeStr
	 * @param endTimeStr
	 * @param workflowId
	 */
	public List getAwakeListForRole(String beginTimeStr, String endTimeStr,
			String workflowId);

}
