package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 历史单据表
 *
 */
public class CampaignHistory extends AbstractHistoryTicket implements Serializable {

	/**
     * 序列化版本号。
     */
    private static final long serialVersionUID = -6277279212837255175L;


	/**
	 * These fields mirror Campaign's but are held separately. Nothing here copies them from the
	 * inherited ticket reference, so each must be set on its own.
	 */
	private String campaignId;
	
	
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
	 * @return the campaignId
	 */
	public String getCampaignId() {
		return campaignId;
	}

	/**
	 * @param campaignId the campaignId to set
	 */
	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	/**
	 * @return the baseTicketId
	 */
	public String getBaseTicketId() {
		return baseTicketId;
	}

	/**
	 * @param baseTicketId the baseTicketId to set
	 */
	public void setBaseTicketId(String baseTicketId) {
		this.baseTicketId = baseTicketId;
	}

	/**
	 * @return the campaignTopic
	 */
	public String getCampaignTopic() {
		return campaignTopic;
	}

	/**
	 * @param campaignTopic the campaignTopic to set
	 */
	public void setCampaignTopic(String campaignTopic) {
		this.campaignTopic = campaignTopic;
	}

	/**
	 * @return the descr
	 */
	public String getDescr() {
		return descr;
	}

	/**
	 * @param descr the descr to set
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * @return the planedStart
	 */
	public String getPlanedStart() {
		return planedStart;
	}

	/**
	 * @param planedStart the planedStart to set
	 */
	public void setPlanedStart(String planedStart) {
		this.planedStart = planedStart;
	}

	/**
	 * @return the planedStop
	 */
	public String getPlanedStop() {
		return planedStop;
	}

	/**
	 * @param planedStop the planedStop to set
	 */
	public void setPlanedStop(String planedStop) {
		this.planedStop = planedStop;
	}

	/**
	 * @return the creator
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * @param creator the creator to set
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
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

	/**
	 * 判断是否相等。
	 * 
	 * @param object
	 *            另外一个对象
	 * 
	 * @return 是否相等
	 */
	public boolean equals(Object object) {
		if (!(object instanceof CampaignHistory)) {
			return false;
		}
		CampaignHistory castOther = (CampaignHistory) object;
		// Equality is by campaignId only, replacing the history-id rule of AbstractHistoryTicket.
		// Several history records of one campaign therefore compare equal, and records whose
		// campaign ids are all null match each other.
		return new EqualsBuilder().append(campaignId, castOther.campaignId)
				.isEquals();
	}

	/**
	 * 获取哈希值。
	 * 
	 * @return 哈希值
	 */
	public int hashCode() {
		// Hashes the same single field that equals compares, so history records of one campaign
		// share a hash bucket.
		return new HashCodeBuilder().append(campaignId).toHashCode();
	}

	/**
	 * 转换成字符串。
	 * 
	 * @return 转换后的字符串
	 */
	public String toString() {
		// Shows only the campaign id, not the inherited history id.
		return new ToStringBuilder(this).append("id", getCampaignId())
				.toString();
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
