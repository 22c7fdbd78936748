/*
 * A campaign ticket extending AbstractTicket with a topic, planned and execution periods, a
 * creator, an executor and department, and a handling description, all stored as strings. It
 * replaces the parent identity (ticketId plus workflowId) with campaignId alone for equals,
 * hashCode and toString. It also declares its own createTime with matching accessors, which
 * override the parent's.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 单据表 
 * 
 *
 */
public class Campaign extends AbstractTicket implements Serializable {

	
	/**
     * 序列化版本号。
     */
    private static final long serialVersionUID = -3438478300539219913L;

	/**
	 * campaignId is the only field used in equals, hashCode and toString. A Campaign with a null
	 * campaignId equals any other Campaign whose campaignId is also null.
	 */
	private String campaignId;
	
	
	/**
	 * baseTicketId is stored and returned as is and plays no part in equality.
	 */
	private String baseTicketId;
	
	/**
	 * 主题
	 */
	private String campaignTopic;
	
	/**
	 * 描述
	 */
	private String descr;
	
	/**
	 * 计划开始
	 */
	private String planedStart;
	
	/**
	 * 计划结束
	 */
	private String planedStop;
	
	/**
	 * 创建人
	 */
	private String creator;
	
	/**
	 * 创建时间
	 */
	private String createTime;
	
	/**
	 * 执行期间
	 */
	private String transStart;
	
	/**
	 * 结束期间
	 */
	private String transStop;
	
	
	/**
	 * 派发执行距离期间
	 */
	private String campaignDistance;

	
	/**
	 * 单据执行者
	 */
	private String transUser;	
	
	/**
	 * 单据执行部门
	 */
	private String transDept;	
	

	/**
	 * 单据处理描述
	 */
	private String dealDescr;

	


	
	
	/**
	 * @return the campaignDistance
	 */
	public String getCampaignDistance() {
		return campaignDistance;
	}

	/**
	 * @param campaignDistance the campaignDistance to set
	 */
	public void setCampaignDistance(String campaignDistance) {
		this.campaignDistance = campaignDistance;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignTopic() {
		return campaignTopic;
	}

	public void setCampaignTopic(String campaignTopic) {
		this.campaignTopic = campaignTopic;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getPlanedStart() {
		return planedStart;
	}

	public void setPlanedStart(String planedStart) {
		this.planedStart = planedStart;
	}

	public String getPlanedStop() {
		return planedStop;
	}

	public void setPlanedStop(String planedStop) {
		this.planedStop = planedStop;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * This overrides AbstractTicket.getCreateTime. Calls made even through an AbstractTicket
	 * reference read this class's field, and the parent's private createTime stays unset unless it
	 * is written elsewhere.
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * This writes only the Campaign field. The parent class's own createTime field is not touched.
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	/**
	 * @return the transStart
	 */
	public String getTransStart() {
		return transStart;
	}

	/**
	 * @param transStart the transStart to set
	 */
	public void setTransStart(String transStart) {
		this.transStart = transStart;
	}

	/**
	 * @return the transStop
	 */
	public String getTransStop() {
		return transStop;
	}

	/**
	 * @param transStop the transStop to set
	 */
	public void setTransStop(String transStop) {
		this.transStop = transStop;
	}

	/**
	 * 判断是否相等。
	 * 
	 * @param object
	 *            另外一个对象
	 * 
	 * @return 是否相等
	 */
	public boolean equals(Object object) {
		// A plain AbstractTicket fails this check, so this method never reports it equal to a
		// Campaign.
		if (!(object instanceof Campaign)) {
			return false;
		}
		Campaign castOther = (Campaign) object;
		// Campaigns with the same campaignId are equal even if their ticketId or workflowId
		// differ.
		return new EqualsBuilder().append(campaignId, castOther.campaignId)
				.isEquals();
	}

	/**
	 * 获取哈希值。
	 * 
	 * @return 哈希值
	 */
	public int hashCode() {
		// The hash is based on campaignId only, matching equals. Campaigns in hashed sets
		// therefore collide exactly when their campaignIds match.
		return new HashCodeBuilder().append(campaignId).toHashCode();
	}

	/**
	 * 转换成字符串。
	 * 
	 * @return 转换后的字符串
	 */
	public String toString() {
		// The string form labels campaignId as "id" and shows no other field.
		return new ToStringBuilder(this).append("id", getCampaignId())
				.toString();
	}

	public String getBaseTicketId() {
		return baseTicketId;
	}

	public void setBaseTicketId(String baseTicketId) {
		this.baseTicketId = baseTicketId;
	}

	public String getTransUser() {
		return transUser;
	}

	public void setTransUser(String transUser) {
		this.transUser = transUser;
	}

	public String getTransDept() {
		return transDept;
	}

	public void setTransDept(String transDept) {
		this.transDept = transDept;
	}

	public String getDealDescr() {
		return dealDescr;
	}

	public void setDealDescr(String dealDescr) {
		this.dealDescr = dealDescr;
	}



}
