/*
 * Serializable bean linking one handler to a pending work item, with how that user got access, a
 * status, a note and the related history ticket.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

/**
 * 待办工作项的处理人
 */
public class WorkItemUser implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Holds the work item's id as a string rather than a WorkItem reference, so loading the item
	 * is a separate lookup.
	 */
	private String workitem;	// 工作项id
	private String userId;	// 处理人
	private String status;	// 状态
	/**
	 * Access mode is free text; this class accepts any value.
	 */
	private String actionType;	// 授权方式, 如share
	private String comments;	// 说明
	/**
	 * Id of a history ticket, kept as a plain string with no link enforced.
	 */
	private String entityHistoryId;	// 历史单据id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkitem() {
		return workitem;
	}

	public void setWorkitem(String workitem) {
		this.workitem = workitem;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getEntityHistoryId() {
		return entityHistoryId;
	}

	public void setEntityHistoryId(String entityHistoryId) {
		this.entityHistoryId = entityHistoryId;
	}

}
