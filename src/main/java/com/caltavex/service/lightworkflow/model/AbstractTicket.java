/*
 * A live ticket record built on BaseTicket, adding a ticket id, an assignment lock and creation
 * and timeout times, all kept as strings. Identity is the pair of ticketId and the inherited
 * workflowId. The notification providers use this class to read getTicketId and the workflow id.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 单据表 
 *
 */
public class AbstractTicket extends BaseTicket implements Serializable {

	/**
     * 序列化版本号。
     */
    private static final long serialVersionUID = -4193874816832970462L;

	/**
	 * 单据id(UUID)
	 */
	private String 	ticketId;
	
	/**
	 * 单据分配锁，用于表示当前单据是否已经被抢走
	 */
	private String ticketLock;
	
	/**
	 * 开始时间
	 */
	private String createTime;

    /**
     * 超时时间
     */
    private String overTime;

    /**
     * 转换成字符串。
     * 
     * @return 转换后的字符串
     */
    public String toString() {
        // The string form shows the id, the inherited description and the workflowId only.
        return new ToStringBuilder(this).append("id", getTicketId()).append("description", getDescription()).append(
                "workflowId", getWorkflowId()).toString();
    }

    /**
     * 判断是否相等。
     * 
     * @param other
     *            另外一个对象
     * 
     * @return 是否相等
     */
    public boolean equals(Object other) {
        if (!(other instanceof AbstractTicket))
            return false;
        AbstractTicket castOther = (AbstractTicket) other;
        // Both fields must match. The same ticketId under a different workflowId is not equal, and
        // matching nulls count as equal.
        return new EqualsBuilder().append(getTicketId(), castOther.getTicketId()).append(getWorkflowId(),
                castOther.getWorkflowId()).isEquals();
    }

    /**
     * 获取哈希值。
     * 
     * @return 哈希值
     */
    public int hashCode() {
        // The hash is built from the same two fields in the same order as equals, so equal tickets
        // hash alike.
        return new HashCodeBuilder().append(getTicketId()).append(getWorkflowId()).toHashCode();
    }

	/**
	 * @return the ticketId
	 */
	public String getTicketId() {
		return ticketId;
	}

	/**
	 * @param ticketId the ticketId to set
	 */
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public String getTicketLock() {
		return ticketLock;
	}
	
	public void setTicketLock(String ticketLock) {
		this.ticketLock = ticketLock;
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


}
