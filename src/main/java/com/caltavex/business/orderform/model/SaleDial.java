/*
 * Serializable record of one sales outbound dial. It ties a sample, a task, a customer, a ticket
 * and a project together by their identifiers, plus an id of its own.
 */
package com.caltavex.business.orderform.model;

import java.io.Serializable;

/**
 * 销售外拨记录
 */
public class SaleDial implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String sampleId;
	private String taskId;
	private String customerId;
	private String ticketId;
	private String projectId;

	/**
	 * Leaves every field null, for code that fills the bean through setters.
	 */
	public SaleDial() {
	}

	/**
	 * Sets the five linking identifiers but not id, which stays null until setId is called.
	 */
	public SaleDial(String sampleId, String taskId, String customerId, String ticketId, String projectId) {
		this.sampleId = sampleId;
		this.taskId = taskId;
		this.customerId = customerId;
		this.ticketId = ticketId;
		this.projectId = projectId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSampleId() {
		return sampleId;
	}

	public void setSampleId(String sampleId) {
		this.sampleId = sampleId;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
}
