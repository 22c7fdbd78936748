/*
 * Holds one order as a mutable bean on top of AbstractTicket: the customer, pricing, item list,
 * delivery, receipt and payment details. Each property has a plain getter and setter that stores
 * or returns the value as given, with no checks or derived values. Identity comes only from the
 * inherited ticket id, which both equals and hashCode read through getTicketId(), so the two stay
 * consistent with each other. toString writes a labelled subset of the properties for logs, and
 * instances are Serializable with a fixed version id.
 */
package com.caltavex.business.orderform.model;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 订单
 * 
 */
public class OrderForm extends AbstractTicket implements Serializable {
	/**
	 * Kept at 1; Java serialization rejects a stream whose stored id differs from this one, so
	 * changing it makes already serialized orders fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String originType; // 订单来源
	private String originId; // 工单来源标识
	private String status; // 状态
	private String creator; // 创建客服
	private String subscriber; // 订购客户
	/**
	 * Amounts are BigDecimal, so no binary floating-point rounding enters them; total,
	 * discountTotal and dispatchFee are set independently, and nothing here computes one from
	 * another or from the items.
	 */
	private BigDecimal total; // 订购总价
	private BigDecimal discountTotal; // 折扣
	/**
	 * Raw List, so the element type is not checked at compile time; the list takes no part in
	 * equals, hashCode or toString.
	 */
	private List orderItems; // 商品清单
	private String comment; // 备注
	private String distribution; // 配送方式
	private String distributionCenter; // 配送中心
	private String area; // 配送地区
	private String address; // 配送地址
	private String zipCode; // 邮政编码
	private BigDecimal dispatchFee; // 配送费用
	private String receiptor; // 收货人
	private String receiptorTel; // 收货人电话
	/**
	 * The is- flags are Strings rather than booleans and their accepted values are not checked
	 * here; dispatchTime, receiptTime and payTime are likewise plain Strings with no format
	 * enforced.
	 */
	private String isDispatch; // 是否配送
	private String dispatchTime; // 配送时间
	private String deliveryMan;//配送员
	private String deliveryDept;//配送部门
	private String isReceived;// 是否已经收货
	private String receiptTime; // 收货时间
	private String payment; // 付款方式
	private String isPaid; // 是否已经付款
	private String paidConfirmPerson; //收费确认	
	
	private String payTime; // 付款时间

	public String getOriginType() {
		return originType;
	}

	public void setOriginType(String originType) {
		this.originType = originType;
	}

	public String getOriginId() {
		return originId;
	}

	public void setOriginId(String originId) {
		this.originId = originId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getSubscriber() {
		return subscriber;
	}

	public void setSubscriber(String subscriber) {
		this.subscriber = subscriber;
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		this.total = total;
	}

	public BigDecimal getDiscountTotal() {
		return discountTotal;
	}

	public void setDiscountTotal(BigDecimal discountTotal) {
		this.discountTotal = discountTotal;
	}

	public List getOrderItems() {
		return orderItems;
	}

	/**
	 * Stores the caller's list reference itself, so later changes made through that reference show
	 * up in getOrderItems(), and a null argument is kept as null.
	 */
	public void setOrderItems(List orderItems) {
		this.orderItems = orderItems;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDistribution() {
		return distribution;
	}

	public void setDistribution(String distribution) {
		this.distribution = distribution;
	}

	public String getDistributionCenter() {
		return distributionCenter;
	}

	public void setDistributionCenter(String distributionCenter) {
		this.distributionCenter = distributionCenter;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public BigDecimal getDispatchFee() {
		return dispatchFee;
	}

	public void setDispatchFee(BigDecimal dispatchFee) {
		this.dispatchFee = dispatchFee;
	}

	public String getReceiptor() {
		return receiptor;
	}

	public void setReceiptor(String receiptor) {
		this.receiptor = receiptor;
	}

	public String getReceiptorTel() {
		return receiptorTel;
	}

	public void setReceiptorTel(String receiptorTel) {
		this.receiptorTel = receiptorTel;
	}

	public String getIsDispatch() {
		return isDispatch;
	}

	public void setIsDispatch(String isDispatch) {
		this.isDispatch = isDispatch;
	}

	public String getDispatchTime() {
		return dispatchTime;
	}

	public void setDispatchTime(String dispatchTime) {
		this.dispatchTime = dispatchTime;
	}

	public String getDeliveryMan() {
		return deliveryMan;
	}

	public void setDeliveryMan(String deliveryMan) {
		this.deliveryMan = deliveryMan;
	}

	public String getIsReceived() {
		return isReceived;
	}

	public void setIsReceived(String isReceived) {
		this.isReceived = isReceived;
	}

	public String getReceiptTime() {
		return receiptTime;
	}

	public void setReceiptTime(String receiptTime) {
		this.receiptTime = receiptTime;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getIsPaid() {
		return isPaid;
	}

	public void setIsPaid(String isPaid) {
		this.isPaid = isPaid;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	/**
	 * This method compares the equality of two OrderForm based on business primary key (ticketId).
	 * 
	 * @param object
	 *            the object to compare
	 * @return true if equal ticketId, otherwise false
	 */
	public boolean equals(Object object) {
		// instanceof is false for null, so equals(null) returns false without a separate null
		// check; instances of subclasses of OrderForm pass this test and are compared by ticket id
		// as well.
		if (!(object instanceof OrderForm)) {
			return false;
		}
		OrderForm castOther = (OrderForm) object;
		// Only the ticket id counts: two forms with the same id are equal whatever their other
		// fields hold, and two forms whose ids are both null are also equal, because EqualsBuilder
		// treats two nulls as a match.
		return new EqualsBuilder().append(getTicketId(), castOther.getTicketId()).isEquals();
	}

	/**
	 * Generates a hash code value for OrderForm based on business primary key (ticketId).
	 * 
	 * @return hashcode value
	 */
	public int hashCode() {
		// Hashes the single value that equals compares, so equal forms always share a hash;
		// changing the ticket id while a form is held in a HashSet or as a HashMap key leaves it
		// in the old bucket, where lookups no longer find it.
		return new HashCodeBuilder().append(this.getTicketId()).toHashCode();
	}

	/**
	 * @return String representation of this class.
	 */
	public String toString() {
		// The orderNo label carries the ticket id. orderItems, dispatchFee, isDispatch,
		// dispatchTime, deliveryMan, deliveryDept and paidConfirmPerson are not written, so a
		// property must be appended to this chain before it appears in the output.
		return new ToStringBuilder(this).append("orderNo[订单编号]", this.getTicketId()).append(
				"originType[订单来源]", this.getOriginType()).append("originId[来源标识]",
				this.getOriginId()).append("status[状态]", this.getStatus()).append("creator[创建用户]",
				this.getCreator()).append("subscriber[订购客户]", this.getSubscriber()).append(
				"total[订购总价]", this.getTotal()).append("discount[折扣]", this.getDiscountTotal())
				.append("comment[备注]", this.getComment()).append("distribution[配送方式]",
						this.getDistribution()).append("distributionCenter[配送中心]",
						this.getDistributionCenter()).append("area[配送地区]", this.getArea()).append(
						"address[配送地址]", this.getAddress())
				.append("zipCode[邮政编码]", this.getZipCode()).append("receiptor[收货人]",
						this.getReceiptor()).append("receiptorTel[收货人电话]", this.getReceiptorTel())
				.append("isReceived[收货标识]", this.getIsReceived()).append("receiptTime[收货时间]",
						this.getReceiptTime()).append("payment[付款方式]", this.getPayment())
				.append("isPaid[付款标识]", this.getIsPaid()).append("payTime[付款时间]",
						this.getPayTime()).toString();
	}

	/**
	 * These accessors sit after toString but behave like the ones above: they store and return the
	 * value without checks, and neither field is part of the toString output.
	 */
	public String getDeliveryDept() {
		return deliveryDept;
	}

	public void setDeliveryDept(String deliveryDept) {
		this.deliveryDept = deliveryDept;
	}

	public String getPaidConfirmPerson() {
		return paidConfirmPerson;
	}

	public void setPaidConfirmPerson(String paidConfirmPerson) {
		this.paidConfirmPerson = paidConfirmPerson;
	}
	
}
