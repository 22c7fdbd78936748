/*
 * Serializable bean for a pending work item: the business flow and stage it belongs to, the ticket
 * it points at by class name and id, its status, timing, the page that handles it and who claimed
 * it. WorkItemComplete mirrors it for finished items, adding completion time and action and
 * dropping the claimant.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

/**
 * 待办工作项
 */
public class WorkItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String workflowId;	// 业务标识
	/**
	 * The stage id joins business id and stage value, e.g. flow W at stage 2 could read "W.2";
	 * nothing here builds or checks that form.
	 */
	private String stageId;	// 阶段标识(业务.阶段值)
	/**
	 * entityType and entityId together locate the ticket, so the ticket can be of any class.
	 */
	private String entityType;	// 单据类名
	private String entityId;	// 单据id
	private String status;	// 状态
	private String createTime;	// 创建时间
	/**
	 * Overtime is text like the other times; comparing it with the current time relies on a
	 * sortable format.
	 */
	private String overTime;	// 超时时间
	private String url;	// 处理地址
	private String comments;	// 说明
	private String belongToId;	// 领取人

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getBelongToId() {
		return belongToId;
	}

	public void setBelongToId(String belongToId) {
		this.belongToId = belongToId;
	}

}
