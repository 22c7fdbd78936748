/*
 * A history-ticket record built on BaseTicket, holding a history id and a reference to a live
 * AbstractTicket. Equality, hashing and the string form depend only on ticketHistoryId; the
 * referenced ticket plays no part.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 历史单据表
 *
 */
public class AbstractHistoryTicket extends BaseTicket implements Serializable {

	/**
     * 序列化版本号。
     */
    private static final long serialVersionUID = 5098225122985487049L;


	/**
	 * 单据id(UUID)
	 */
	private String 	ticketHistoryId;

	/**
	 * 单据
	 */
	private AbstractTicket ticket;
	
	
	/**
     * 转换成字符串。
     * 
     * @return 转换后的字符串
     */
    public String toString() {
        return new ToStringBuilder(this).append("id", getTicketHistoryId()).toString();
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
        // A null argument fails instanceof and returns false. Subclass instances pass the check,
        // so they compare by history id alone.
        if (!(other instanceof AbstractHistoryTicket))
            return false;
        AbstractHistoryTicket castOther = (AbstractHistoryTicket) other;
        // Two records whose history ids are both null count as equal, because EqualsBuilder treats
        // two nulls as equal.
        return new EqualsBuilder().append(getTicketHistoryId(), castOther.getTicketHistoryId()).isEquals();
    }

    /**
     * 获取哈希值。
     * 
     * @return 哈希值
     */
    public int hashCode() {
        // The hash uses the same single field as equals, which keeps the two consistent.
        return new HashCodeBuilder().append(getTicketHistoryId()).toHashCode();
    }

    public String getTicketHistoryId() {
		return ticketHistoryId;
	}

	public void setTicketHistoryId(String ticketHistoryId) {
		this.ticketHistoryId = ticketHistoryId;
	}

	public AbstractTicket getTicket() {
		return ticket;
	}

	public void setTicket(AbstractTicket ticket) {
		this.ticket = ticket;
	}
}
