package com.caltavex.business.opportunity.model;

import java.io.Serializable;
import java.math.BigDecimal;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <code>Requirement</code>商机-意向对象.
 * 
 */
@SuppressWarnings("serial")
public class Requirement implements Serializable {

    /**
     * 意向ID
     */
    private String requirementId;

    /**
     * 意向类型
     */
    private String requireType;

    /** requireItem */
    private String requireItem;

    /** requireDescr */
    private String requireDescr;

    /**
     * 数量
     */
    private Integer quantity;

    /** 单价 */

    private BigDecimal price;

    /** 优惠金额*/

    private BigDecimal discount;
    /**
     *优惠合计
     */
    private BigDecimal discountTotal;
    /**
     * 金额
     */
    private BigDecimal amount;

    /**
     * 创建者
     */
    private String creator;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 处理时间
     */
    private String modifyTime;

    /**
     * 商机ID
     */
    private String opportunityId;

    /**
     * get requirementId意向ID.
     * 
     * @return the requirementId
     */
    public String getRequirementId() {
        return requirementId;
    }

    /**
     * set requirementId意向ID.
     * 
     * @param requirementId
     *            the requirementId to set
     */
    public void setRequirementId(String requirementId) {
        // Changes what equals and hashCode compare, so set the id before putting the object into
        // any hash collection.
        this.requirementId = requirementId;
    }

    /**
     * get requireType意向类型.
     * 
     * @return the requireType
     */
    public String getRequireType() {
        return requireType;
    }

    /**
     * set requireType意向类型.
     * 
     * @param requireType
     *            the requireType to set
     */
    public void setRequireType(String requireType) {
        this.requireType = requireType;
    }

    /**
     * get requireDescr.
     * 
     * @return the requireDescr
     */
    public String getRequireDescr() {
        return requireDescr;
    }

    /**
     * set requireDescr.
     * 
     * @param requireDescr
     *            the requireDescr to set
     */
    public void setRequireDescr(String requireDescr) {
        this.requireDescr = requireDescr;
    }

    /**
     * get quantity数量.
     * 
     * @return the quantity
     */
    public Integer getQuantity() {
        return quantity;
    }

    /**
     * set quantity数量.
     * 
     * @param quantity
     *            the quantity to set
     */
    public void setQuantity(Integer quantity) {
        // Integer rather than int, so an unset quantity stays null and is not read as zero.
        this.quantity = quantity;
    }

    /**
     * get requireItem意向项.
     * 
     * @return the requireItem
     */
    public String getRequireItem() {
        return requireItem;
    }

    /**
     * set requireItem意向项.
     * 
     * @param requireItem
     *            the requireItem to set
     */
    public void setRequireItem(String requireItem) {
        this.requireItem = requireItem;
    }

    /**
     * get price单价.
     * 
     * @return the price
     */
    public BigDecimal getPrice() {
        return price;
    }

    /**
     * set price单价.
     * 
     * @param price
     *            the price to set
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * get amount金额.
     * 
     * @return the amount
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * set amount金额.
     * 
     * @param amount
     *            the amount to set
     */
    public void setAmount(BigDecimal amount) {
        // Stored as given. Nothing in this class computes it from price, quantity or discount.
        this.amount = amount;
    }

    /**
     * get creator创建者.
     * 
     * @return the creator
     */
    public String getCreator() {
        return creator;
    }

    /**
     * set creator创建者.
     * 
     * @param creator
     *            the creator to set
     */
    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * get createTime创建时间.
     * 
     * @return the createTime
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * set createTime创建时间.
     * 
     * @param createTime
     *            the createTime to set
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * get modifyTime处理时间.
     * 
     * @return the modifyTime
     */
    public String getModifyTime() {
        return modifyTime;
    }

    /**
     * set modifyTime处理时间.
     * 
     * @param modifyTime
     *            the modifyTime to set
     */
    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * get opportunityId商机ID.
     * 
     * @return the opportunityId
     */
    public String getOpportunityId() {
        return opportunityId;
    }

    /**
     * set opportunityId商机ID.
     * 
     * @param opportunityId
     *            the opportunityId to set
     */
    public void setOpportunityId(String opportunityId) {
        // Links the requirement to its opportunity. RequirementDAO.query looks requirements up by
        // this value.
        this.opportunityId = opportunityId;
    }

    /** 覆盖地Object类equals方法. */
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object object) {
        // A null argument fails this instanceof test, so equals(null) is false; subclasses of
        // Requirement still pass.
        if (!(object instanceof Requirement)) {
            return false;
        }
        Requirement castOther = (Requirement) object;
        // Identity rests on requirementId alone. Two instances whose ids are both null compare
        // equal, since EqualsBuilder treats two nulls as equal.
        return new EqualsBuilder().append(this.getRequirementId(), castOther.getRequirementId()).isEquals();
    }

    /** 覆盖地Object类hashCode方法. */
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the same single field that equals uses, so equal objects always hash alike.
        // Changing requirementId while the object sits in a hash set or map key leaves it in the
        // wrong bucket.
        return new HashCodeBuilder().append(this.getRequirementId()).toHashCode();

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Only these nine fields are printed: requireItem, discount, discountTotal and
        // opportunityId are left out of the output.
        return new ToStringBuilder(this).append("requirementId[编号]", this.getRequirementId())
                .append("requireType[类型]", this.getRequireType()).append("requireDescr[说明]", this.getRequireDescr())
                .append("quantity[数量]", this.getQuantity()).append("price[单价]", this.getPrice())
                .append("amount[金额]", this.getAmount()).append("creator[创建者]", this.getCreator())
                .append("createTime[创建时间]", this.getCreateTime()).append("modifyTime[处理时间]", this.getModifyTime())
                .toString();
    }

    /**
     * @return the discount
     */
    public BigDecimal getDiscount() {
        return discount;
    }

    /**
     * @param discount the discount to set
     */
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

	/**
	 * Kept next to discount as a separate stored value. Nothing here computes it from price,
	 * quantity or discount, so callers must set it themselves.
	 */
	public BigDecimal getDiscountTotal() {
		return discountTotal;
	}

	public void setDiscountTotal(BigDecimal discountTotal) {
		this.discountTotal = discountTotal;
	}
}
