/*
 * Workflow bean backed by an injected stageCallDial map of stage keys to job ids. getJobId yields
 * the mapped String, or null when the stage has no value.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service.impl;

import com.caltavex.ecallcenter.bizness.sheet.lightworkflow.service.TicketWorkflowBean;

import java.util.Map;

public class ImpeachWorkflowBean implements TicketWorkflowBean
{
	/** 回访任务 */
	private Map stageCallDial = null;

	public ImpeachWorkflowBean()
	{

	}

	public Map getStageCallDial()
	{
		return stageCallDial;
	}

	public void setStageCallDial(Map stageCallDial)
	{
		this.stageCallDial = stageCallDial;
	}

	public String getJobId(String key)
	{
		// stageCallDial must already be injected; a null map throws on this lookup.
		if (this.getStageCallDial().get(key) == null) {
			return null;
		}
		return (String)this.getStageCallDial().get(key);
	}

}
