package com.caltavex.business.opportunity.model;

import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 商机
 */
public class OpportunityHistory extends AbstractHistoryTicket implements Serializable {

	/**
	 * History copy of an Opportunity with the same business fields, identified by ticketHistoryId
	 * instead of the ticket id.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 商机类型
	 */
	private String opportunityType;

	/**
	 * 阶段
	 */
	private String stage;

	/**
	 * 状态
	 */
	private String status;

	/**
	 * 来源
	 */
	private String origin;

	/**
	 * 发现者
	 */
	private String finder;

	/**
	 * 创建者
	 */
	private String creator;

	/**
	 * 受理组ID
	 */
	private String saleTeam;
	/**
	 * 受理人id
	 */
	private String saleManager;

	/**
	 * 结果
	 */
	private String result;

	/**
	 * 主题
	 */
	private String topic;

	/**
	 * 需求描述
	 */
	private String descr;

	/**
	 * 客户no
	 */
	private String customerNo;

	/**
	 * 预期金额
	 */
	private BigDecimal desiredAmt;

	/**
	 * 预期时间
	 */
	private String desiredDate;

	/**
	 * 成功率
	 */
	private Float probability;

	/**
	 * 需求列表
	 */
	private List requirements;

	private String isCreatOrderForm;

	/**
	 * Each field here mirrors one of the same name and type on Opportunity. A field added to one
	 * class should be added to the other.
	 */
	public String getIsCreatOrderForm() {
		return isCreatOrderForm;
	}

	public void setIsCreatOrderForm(String isCreatOrderForm) {
		this.isCreatOrderForm = isCreatOrderForm;
	}

	/**
	 * @return Returns the opportunityType.
	 */
	public String getOpportunityType() {
		return opportunityType;
	}

	/**
	 * @param opportunityType
	 *            The opportunityType to set.
	 */
	public void setOpportunityType(String opportunityType) {
		this.opportunityType = opportunityType;
	}

	/**
	 * @return Returns the topic.
	 */
	public String getTopic() {
		return topic;
	}

	/**
	 * @param topic
	 *            The topic to set.
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * @return Returns the customerNo.
	 */
	public String getCustomerNo() {
		return customerNo;
	}

	/**
	 * @param customerNo
	 *            The customerNo to set.
	 */
	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	/**
	 * @return Returns the stage.
	 */
	public String getStage() {
		return stage;
	}

	/**
	 * @param stage
	 *            The stage to set.
	 */
	public void setStage(String stage) {
		this.stage = stage;
	}

	/**
	 * @return Returns the status.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            The status to set.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return Returns the origin.
	 */
	public String getOrigin() {
		return origin;
	}

	/**
	 * @param origin
	 *            The origin to set.
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * @return Returns the finder.
	 */
	public String getFinder() {
		return finder;
	}

	/**
	 * @param finder
	 *            The finder to set.
	 */
	public void setFinder(String finder) {
		this.finder = finder;
	}

	/**
	 * @return Returns the creator.
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * @param creator
	 *            The creator to set.
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * @return Returns the descr.
	 */
	public String getDescr() {
		return descr;
	}

	/**
	 * @param descr
	 *            The descr to set.
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * @return Returns the desiredAmt.
	 */
	public BigDecimal getDesiredAmt() {
		return desiredAmt;
	}

	/**
	 * @param desiredAmt
	 *            The desiredAmt to set.
	 */
	public void setDesiredAmt(BigDecimal desiredAmt) {
		this.desiredAmt = desiredAmt;
	}

	/**
	 * @return Returns the probability.
	 */
	public Float getProbability() {
		// A boxed Float, so null means no rate was recorded, which differs from 0.
		return probability;
	}

	/**
	 * @param probability
	 *            The probability to set.
	 */
	public void setProbability(Float probability) {
		this.probability = probability;
	}

	/**
	 * @return Returns the desiredDate.
	 */
	public String getDesiredDate() {
		return desiredDate;
	}

	/**
	 * @param desiredDate
	 *            The desiredDate to set.
	 */
	public void setDesiredDate(String desiredDate) {
		this.desiredDate = desiredDate;
	}

	/**
	 * @return Returns the saleTeam.
	 */
	public String getSaleTeam() {
		return saleTeam;
	}

	/**
	 * @param saleTeam
	 *            The saleTeam to set.
	 */
	public void setSaleTeam(String saleTeam) {
		this.saleTeam = saleTeam;
	}

	/**
	 * @return Returns the result.
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result
	 *            The result to set.
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return Returns the requirements.
	 */
	public List getRequirements() {
		// InjectRequirements fills this list on Opportunity, not on the history copy.
		return requirements;
	}

	/**
	 * @param requirements
	 *            The requirements to set.
	 */
	public void setRequirements(List requirements) {
		this.requirements = requirements;
	}

	/**
	 * 重写equals方法
	 */
	public boolean equals(Object object) {
		if (!(object instanceof OpportunityHistory)) {
			return false;
		}
		OpportunityHistory castOther = (OpportunityHistory) object;
		return new EqualsBuilder().append(this.getTicketHistoryId(),
				castOther.getTicketHistoryId()).isEquals();
	}

	/**
	 * 重写hashcode方法
	 */
	public int hashCode() {
		// Hashes by the history id, so each history row hashes by its own id, not by the ticket it
		// copies.
		return new HashCodeBuilder().append(this.getTicketHistoryId())
				.toHashCode();
	}

	/**
	 * 返回对象的字符串字面值
	 */
	public String toString() {
		// Here the id[编号] label shows the history id. The other labels, and the fields left out,
		// match Opportunity.toString.
		return new ToStringBuilder(this).append("id[编号]",
				this.getTicketHistoryId()).append("opportunityType[机会类型]",
				this.getOpportunityType()).append("topic[主题]", this.getTopic())
				.append("customerNo[客户]", this.getCustomerNo()).append("state[阶段]",
						this.getStage()).append("status[状态]", this.getStatus())
				.append("origin[来源]", this.getOrigin()).append("finder[发现者]",
						this.getFinder()).append("creator[创建者]",
						this.getCreator()).append("descr[需求]", this.getDescr())
				.append("desiredAmt[预期金额]", this.getDesiredAmt()).append(
						"desiredDate[预期成单日期]", this.getDesiredDate()).append(
						"result[结果]", this.getResult()).toString();
	}

	public String getSaleManager() {
		return saleManager;
	}

	public void setSaleManager(String saleManager) {
		this.saleManager = saleManager;
	}
}
