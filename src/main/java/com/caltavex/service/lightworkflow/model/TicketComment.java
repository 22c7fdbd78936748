/*
 * Serializable bean for one remark on a ticket: its own id, the owning ticket, the author, the
 * text and when it was written.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

/**
 * 单据备注
 */
public class TicketComment implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Own key of the remark, distinct from ticketId, which several remarks may share.
	 */
	private String commentId;
	private String ticketId;	// 所属单据
	private String userId;	// 填写人
	private String content;	// 内容
	/**
	 * Creation time is kept as text, so ordering remarks by time depends on the writer's format.
	 */
	private String createTime;	// 填写时间

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
