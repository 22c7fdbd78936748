/*
 * Holds one appeal ticket as a plain bean on top of AbstractTicket: customer contact details, the
 * appealed party and the incident, the person to reply to, and then fields labelled as approval,
 * transfer, call-out, hand-off and reply steps. Every instance field is a private String reached
 * through one getter and one setter, so times, flags and type codes are all kept as text, and
 * nothing is parsed, checked or derived here. No accessor touches another field, so calls can come
 * in any order, and a field never set reads back as null.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.io.Serializable;

/**
 * Implements Serializable so that default Java serialization writes every String field listed
 * below, and reads them back by field name when the object is restored.
 */
public class AppealTicket extends AbstractTicket implements
		Serializable {
	
	/**
	 * A fixed stream identifier: objects written earlier still load after compatible edits. A
	 * field that is missing from an older stream comes back null. Changing this number makes those
	 * older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1772672055750605778L;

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
	 * The address is one free-text value with no split into street or city parts; the postcode is
	 * kept apart, in customerPostNo.
	 */
	private String customerAddress;/** 顾客地址*/
	
	/**
	 * The postcode is a String, so leading zeros survive: "010010" keeps all six characters, where
	 * a numeric type would turn it into 10010.
	 */
	private String customerPostNo;/** 顾客邮编*/
	
	/** 接收方式*/
	private String acceptType;
	
	/** 反映对象*/
	private String reflectionType;
	
	/** CallNo**/
	private String callNo;
	
	/** 投诉类型*/
	private String appealType;
	
	/** 被投诉单位地区*/
	private String appealedCompanyArea;
	
	/** 被投诉单位名称*/
	private String appealedCompanyName;
	
	/** 被投诉对象性质*/
	private String appealedObjectType;
	
	/** 被投诉单位上级主管*/
	private String higherUpCompany;
	
	/** 被投诉人*/
	private String appealedPerson;
	
	/** 投诉发生时间*/
	private String happenTime;
	
	/** 投诉发生地点*/
	private String happenPlace;
	
	/** 投诉事由*/
	private String appealName;
	
	/** 投诉内容*/
	private String appealContent;
	
	/** 备注*/
	private String remark;
	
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
	
	/** 信息接收人或审核人*/
	private String approvePerson;
	
	/** 收到信息时间*/
	private String approveTime;
	
	/** 投诉内容描述*/
	private String approveContent;
	
	/**是否转交*/
	private String isOver;
	
	/**转交人*/
	private String transactPerson;
	
	/**转交时间*/
	private String transactTime;
	
	/**处理意见*/
	private String transactResultType;
	
	/**签批人*/
	private String transactResultApprovePerson;
	
	/**签批时间*/
	private String transactResultApproveTime;
	
	/**不同意原因*/
	private String transactDescription;
	
	/**是否转交*/
	private String transactResultOpinion;
	
	/**呼出人*/
	private String studyOutPerson;
	
	/**呼出时间*/
	private String studyOutTime;
	
	/**呼出结果*/
	private String studyOutOpinion;
	
	/**信件结果*/
	private String studyOutType;
	
	/**处理部门*/
	private String deliverToDept;
	
	/**转办时间*/
	private String deliverToTime;
	
	/**回复人*/
	private String replyPerson;
	
	/**回复时间*/
	private String replyTime;
	
	/**回复方式*/
	private String replyType;
	
	/**回复情况*/
	private String replyOpinionType;
	
	/**回复内容*/
	private String replyDescription;
	
	/**
	 * JavaBeans introspection takes the property name from this get/set pair, here acceptType, so
	 * renaming either method renames the property seen by anything that binds by name.
	 */
	public String getAcceptType() {
		return acceptType;
	}
	/**
	 * Stores the argument as given, with no trimming, null check or length check. Null clears the
	 * value, and an empty or blank string is kept as it is.
	 */
	public void setAcceptType(String acceptType) {
		this.acceptType = acceptType;
	}
	public String getAppealContent() {
		return appealContent;
	}
	/**
	 * No length limit is enforced here, so long appeal text is held whole; any limit is applied
	 * only wherever the value is later stored or shown.
	 */
	public void setAppealContent(String appealContent) {
		this.appealContent = appealContent;
	}
	public String getAppealedCompanyArea() {
		return appealedCompanyArea;
	}
	public void setAppealedCompanyArea(String appealedCompanyArea) {
		this.appealedCompanyArea = appealedCompanyArea;
	}
	public String getAppealedCompanyName() {
		return appealedCompanyName;
	}
	public void setAppealedCompanyName(String appealedCompanyName) {
		this.appealedCompanyName = appealedCompanyName;
	}
	public String getAppealedObjectType() {
		return appealedObjectType;
	}
	public void setAppealedObjectType(String appealedObjectType) {
		this.appealedObjectType = appealedObjectType;
	}
	public String getAppealedPerson() {
		return appealedPerson;
	}
	public void setAppealedPerson(String appealedPerson) {
		this.appealedPerson = appealedPerson;
	}
	public String getAppealName() {
		return appealName;
	}
	public void setAppealName(String appealName) {
		this.appealName = appealName;
	}
	public String getAppealType() {
		return appealType;
	}
	public void setAppealType(String appealType) {
		this.appealType = appealType;
	}
	public String getApproveContent() {
		return approveContent;
	}
	public void setApproveContent(String approveContent) {
		this.approveContent = approveContent;
	}
	public String getApprovePerson() {
		return approvePerson;
	}
	public void setApprovePerson(String approvePerson) {
		this.approvePerson = approvePerson;
	}
	/**
	 * Times in this class are Strings, so any ordering of them is text ordering. For example,
	 * "9:30" sorts after "10:15", so time order and text order agree only when every value uses
	 * the same fixed-width format.
	 */
	public String getApproveTime() {
		return approveTime;
	}
	public void setApproveTime(String approveTime) {
		this.approveTime = approveTime;
	}
	/**
	 * Returns the call number exactly as it was set. No call record is looked up or checked
	 * against it here.
	 */
	public String getCallNo() {
		return callNo;
	}
	public void setCallNo(String callNo) {
		this.callNo = callNo;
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
	/**
	 * The department is free text rather than an id, so "Sales" and "sales" are two different
	 * values to equals and to any lookup keyed on this string.
	 */
	public String getDeliverToDept() {
		return deliverToDept;
	}
	public void setDeliverToDept(String deliverToDept) {
		this.deliverToDept = deliverToDept;
	}
	public String getDeliverToTime() {
		return deliverToTime;
	}
	public void setDeliverToTime(String deliverToTime) {
		this.deliverToTime = deliverToTime;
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
	 * The capital NO in the accessor names makes the bean property feedbackPostNO. It differs by
	 * case from customerPostNo, so code that names properties as strings must use this exact
	 * spelling.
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
	public String getHappenPlace() {
		return happenPlace;
	}
	public void setHappenPlace(String happenPlace) {
		this.happenPlace = happenPlace;
	}
	public String getHappenTime() {
		return happenTime;
	}
	/**
	 * The incident time is stored as text and not converted, so an unparseable value such as "last
	 * week" is accepted and only fails, if at all, wherever the text is later parsed.
	 */
	public void setHappenTime(String happenTime) {
		this.happenTime = happenTime;
	}
	public String getHigherUpCompany() {
		return higherUpCompany;
	}
	public void setHigherUpCompany(String higherUpCompany) {
		this.higherUpCompany = higherUpCompany;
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
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getReplyDescription() {
		return replyDescription;
	}
	public void setReplyDescription(String replyDescription) {
		this.replyDescription = replyDescription;
	}
	public String getReplyOpinionType() {
		return replyOpinionType;
	}
	public void setReplyOpinionType(String replyOpinionType) {
		this.replyOpinionType = replyOpinionType;
	}
	public String getReplyPerson() {
		return replyPerson;
	}
	public void setReplyPerson(String replyPerson) {
		this.replyPerson = replyPerson;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public String getReplyType() {
		return replyType;
	}
	public void setReplyType(String replyType) {
		this.replyType = replyType;
	}
	public String getStudyOutOpinion() {
		return studyOutOpinion;
	}
	public void setStudyOutOpinion(String studyOutOpinion) {
		this.studyOutOpinion = studyOutOpinion;
	}
	public String getStudyOutPerson() {
		return studyOutPerson;
	}
	public void setStudyOutPerson(String studyOutPerson) {
		this.studyOutPerson = studyOutPerson;
	}
	public String getStudyOutTime() {
		return studyOutTime;
	}
	public void setStudyOutTime(String studyOutTime) {
		this.studyOutTime = studyOutTime;
	}
	public String getStudyOutType() {
		return studyOutType;
	}
	public void setStudyOutType(String studyOutType) {
		this.studyOutType = studyOutType;
	}
	public String getTransactResultApprovePerson() {
		return transactResultApprovePerson;
	}
	public void setTransactResultApprovePerson(String transactResultApprovePerson) {
		this.transactResultApprovePerson = transactResultApprovePerson;
	}
	public String getTransactResultApproveTime() {
		return transactResultApproveTime;
	}
	public void setTransactResultApproveTime(String transactResultApproveTime) {
		this.transactResultApproveTime = transactResultApproveTime;
	}
	public String getTransactDescription() {
		return transactDescription;
	}
	public void setTransactDescription(String transactDescription) {
		this.transactDescription = transactDescription;
	}
	public String getTransactPerson() {
		return transactPerson;
	}
	public void setTransactPerson(String transactPerson) {
		this.transactPerson = transactPerson;
	}
	/**
	 * Reads a value kept apart from isOver: setting one never changes the other, even though both
	 * carry the same label.
	 */
	public String getTransactResultOpinion() {
		return transactResultOpinion;
	}
	public void setTransactResultOpinion(String transactResultOpinion) {
		this.transactResultOpinion = transactResultOpinion;
	}
	public String getTransactResultType() {
		return transactResultType;
	}
	public void setTransactResultType(String transactResultType) {
		this.transactResultType = transactResultType;
	}
	/**
	 * Returns the transfer time text unchanged; no check ties it to transactPerson, so either one
	 * can be set without the other.
	 */
	public String getTransactTime() {
		return transactTime;
	}
	public void setTransactTime(String transactTime) {
		this.transactTime = transactTime;
	}
	/**
	 * isOver holds a String, not a boolean, so this is an ordinary property read named isOver.
	 * Callers must compare its text and handle null, rather than test it as a flag.
	 */
	public String getIsOver() {
		return isOver;
	}
	/**
	 * Any text is accepted, including values that are neither yes nor no. The meaning of the
	 * stored string is left entirely to the code that reads it.
	 */
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}
	
	
}
