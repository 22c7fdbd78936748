/*
 * Holds one open consultation ticket as a plain bean on top of AbstractTicket: customer contact
 * details, how the request came in, the consultation type and business, a closed flag, the person
 * to reply to and the reply given. Every instance field is a String with its own getter and
 * setter, and none of these is read or written by any other accessor. This keeps the class
 * field-for-field in step with ConsultHistoryTicket, so a record can be moved between the two by
 * copying each same-named property in turn.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.io.Serializable;

/**
 * The Serializable declaration lets default Java serialization carry all the String fields below,
 * restoring each one by its field name.
 */
public class ConsultTicket extends AbstractTicket implements Serializable {
	
	/**
	 * Streams written under this number still load after compatible changes, with any field they
	 * lack left null. Changing the number makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6059216729917368706L;

	/** 顾客源ENTITY字段 */
	/** 顾客电话 **/
	private String customerPhone;
	/** 顾客姓名 **/
	private String customerName;
	/** 顾客性别 **/
	private String customerSex;
	/** 顾客年龄 **/
	private String customerAge;
	/** 顾客职业 **/
	private String customerOccupation;
	/** 顾客文化程度 **/
	private String customerEduLevel;
	/** 顾客手机 **/
	private String customerMobile;
	
	/** 顾客传真*/
	private String customerFax;
	
	/** 顾客邮箱 */
	private String customerMail;
	
	/**
	 * The address is a single free-text value; the postcode is held separately in customerPostNo
	 * and is never taken out of this text.
	 */
	private String customerAddress;/** 顾客地址*/
	
	/**
	 * Held as a String, so a postcode such as "010010" keeps its leading zero, where a numeric
	 * field would store 10010.
	 */
	private String customerPostNo;/** 顾客邮编*/
	
	/** 接收方式*/
	private String acceptType;
	
	/** 反映对象*/
	private String reflectionType;
	
	/** 咨询类型*/
	private String consultType;
	
	/** CallNo*/
	private String callNo;
	
	/** 咨询业务*/
	private String consultBusiness;
	
	/** 是否结案*/
	private String isOver;
	
	/** 回复方式*/
	private String feedbackType;
	
	/** 回复人*/
	private String feedbackPerson;
	
	/** 与客户关系*/
	private String relation;
	
	/** 回复人电话*/
	private String feedbackPhone;
	
	/** 回复人手机*/
	private String feedbackMobile;
	
	/** 回复人传真*/
	private String feedbackFax;
	
	/** 回复人邮箱*/
	private String feedbackMail;
	
	/** 回复人地址*/
	private String feedbackAddress;
	
	/** 回复人邮编*/
	private String feedbackPostNO;
	
	
	/** 回复人*/
	private String replyPerson;
	
	/** 回复方式*/
	private String replyType;
	
	/** 回复内容*/
	private String  replyContent;

	public String getAcceptType() {
		return acceptType;
	}

	public void setAcceptType(String acceptType) {
		this.acceptType = acceptType;
	}

	/**
	 * Returns the call number text as it was set. No call record is resolved from it here.
	 */
	public String getCallNo() {
		return callNo;
	}

	/**
	 * Accepts any text, null included, without checks, so an empty string and null are both
	 * possible stored values that readers must tell apart.
	 */
	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getConsultBusiness() {
		return consultBusiness;
	}

	public void setConsultBusiness(String consultBusiness) {
		this.consultBusiness = consultBusiness;
	}

	public String getConsultType() {
		return consultType;
	}

	public void setConsultType(String consultType) {
		this.consultType = consultType;
	}

	public String getCustomerAddress() {
		return customerAddress;
	}

	public void setCustomerAddress(String customerAddress) {
		this.customerAddress = customerAddress;
	}

	public String getCustomerAge() {
		return customerAge;
	}

	public void setCustomerAge(String customerAge) {
		this.customerAge = customerAge;
	}

	public String getCustomerEduLevel() {
		return customerEduLevel;
	}

	public void setCustomerEduLevel(String customerEduLevel) {
		this.customerEduLevel = customerEduLevel;
	}

	public String getCustomerFax() {
		return customerFax;
	}

	public void setCustomerFax(String customerFax) {
		this.customerFax = customerFax;
	}

	public String getCustomerMail() {
		return customerMail;
	}

	public void setCustomerMail(String customerMail) {
		this.customerMail = customerMail;
	}

	public String getCustomerMobile() {
		return customerMobile;
	}

	public void setCustomerMobile(String customerMobile) {
		this.customerMobile = customerMobile;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerOccupation() {
		return customerOccupation;
	}

	public void setCustomerOccupation(String customerOccupation) {
		this.customerOccupation = customerOccupation;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}

	public String getCustomerPostNo() {
		return customerPostNo;
	}

	public void setCustomerPostNo(String customerPostNo) {
		this.customerPostNo = customerPostNo;
	}

	public String getCustomerSex() {
		return customerSex;
	}

	public void setCustomerSex(String customerSex) {
		this.customerSex = customerSex;
	}

	public String getFeedbackAddress() {
		return feedbackAddress;
	}

	public void setFeedbackAddress(String feedbackAddress) {
		this.feedbackAddress = feedbackAddress;
	}

	public String getFeedbackFax() {
		return feedbackFax;
	}

	public void setFeedbackFax(String feedbackFax) {
		this.feedbackFax = feedbackFax;
	}

	public String getFeedbackMail() {
		return feedbackMail;
	}

	public void setFeedbackMail(String feedbackMail) {
		this.feedbackMail = feedbackMail;
	}

	public String getFeedbackMobile() {
		return feedbackMobile;
	}

	public void setFeedbackMobile(String feedbackMobile) {
		this.feedbackMobile = feedbackMobile;
	}

	public String getFeedbackPerson() {
		return feedbackPerson;
	}

	public void setFeedbackPerson(String feedbackPerson) {
		this.feedbackPerson = feedbackPerson;
	}

	public String getFeedbackPhone() {
		return feedbackPhone;
	}

	public void setFeedbackPhone(String feedbackPhone) {
		this.feedbackPhone = feedbackPhone;
	}

	/**
	 * The accessor spelling makes the bean property feedbackPostNO, with a capital NO, unlike
	 * customerPostNo. Code that names properties as strings must match this spelling exactly.
	 */
	public String getFeedbackPostNO() {
		return feedbackPostNO;
	}

	public void setFeedbackPostNO(String feedbackPostNO) {
		this.feedbackPostNO = feedbackPostNO;
	}

	public String getFeedbackType() {
		return feedbackType;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	/**
	 * isOver is text, not a boolean, so callers compare its value and handle null instead of
	 * testing it as a flag.
	 */
	public String getIsOver() {
		return isOver;
	}

	/**
	 * Stores any string without checking it. What counts as closed is decided only by the code
	 * that reads the value back.
	 */
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}

	public String getReflectionType() {
		return reflectionType;
	}

	public void setReflectionType(String reflectionType) {
		this.reflectionType = reflectionType;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public String getReplyPerson() {
		return replyPerson;
	}

	public void setReplyPerson(String replyPerson) {
		this.replyPerson = replyPerson;
	}

	public String getReplyType() {
		return replyType;
	}

	/**
	 * The reply type is independent of feedbackType, so setting one leaves the other as it was.
	 */
	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}
	
	
}
