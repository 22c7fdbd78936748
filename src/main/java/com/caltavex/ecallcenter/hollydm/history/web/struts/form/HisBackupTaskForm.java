/*
 * A Struts form bean whose three string fields are filled from request parameters through the
 * setters and read back through the getters; nothing here parses or checks them, so both time
 * bounds stay raw strings.
 */
package com.caltavex.ecallcenter.hollydm.history.web.struts.form;


import org.apache.struts.action.ActionForm;

/**
 * 归档任务查询条件：任务时间范围和状态
 */
public class HisBackupTaskForm extends ActionForm {

	private String taskTimeFrom;
	private String taskTimeTo;
	private String state;

	public HisBackupTaskForm() {
	}

	public String getTaskTimeFrom() {
		return taskTimeFrom;
	}

	public void setTaskTimeFrom(String taskTimeFrom) {
		this.taskTimeFrom = taskTimeFrom;
	}

	public String getTaskTimeTo() {
		return taskTimeTo;
	}

	public void setTaskTimeTo(String taskTimeTo) {
		this.taskTimeTo = taskTimeTo;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}


}
