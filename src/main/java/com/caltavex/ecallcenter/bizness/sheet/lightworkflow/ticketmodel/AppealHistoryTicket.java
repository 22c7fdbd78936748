/*
 * Holds an appeal ticket's history record on top of AbstractHistoryTicket as 56 String properties,
 * each with a getter and setter that only read or write its own field. The fields fall into groups
 * by their comments: customer and caller contact, the appeal and its target, feedback contact,
 * approval, handling with its result approval, assessment, dispatch and reply. No group is derived
 * from or checked against another. Nothing is validated, converted or defaulted, so unset fields
 * read as null, and ages, times, codes and flags stay as the exact text written.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel;

import com.caltavex.service.lightworkflow.model.AbstractHistoryTicket;

import java.io.Serializable;

public class AppealHistoryTicket extends AbstractHistoryTicket implements Serializable {

	/**
	 * Kept fixed so that adding a field stays compatible under Java serialization. A new value
	 * makes instances serialized earlier fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -5040528761220945473L;
	
	/**
	 * 客户电话
	 */
	private String customerPhone;
	/**
	 * 客户姓名
	 */
	private String customerName;
	/**
	 * 客户性别
	 */
	private String customerSex;
	/**
	 * 客户年龄
	 */
	private String customerAge;
	/**
	 * 客户职业
	 */
	private String customerOccupation;
	/**
	 * 客户学历
	 */
	private String customerEduLevel;
	/**主叫号码**/
	private String callNo;
	
	/**
	 * 客户手机
	 */
	private String customerMobile;
	
	/**
	 * 客户传真
	 */
	private String customerFax;
	
	/**
	 * 客户邮箱
	 */
	private String customerMail;
	
	/**
	 * 客户地址
	 */
	private String customerAddress;
	
	/**
	 * 客户邮编
	 */
	private String customerPostNo;
	/**
	 * 受理方式
	 */
	private String acceptType;
	/**
	 * 反映方式
	 */
	private String reflectionType;
	/**
	 * 申诉名称
	 */
	private String appealName;
	/**
	 * 申诉类型
	 */
	private String appealType;
	/**
	 * 被申诉单位区域
	 */
	private String appealedCompanyArea;
	/**
	 * 被申诉单位名称
	 */
	private String appealedCompanyName;
	
	/**
	 * 被申诉对象类别
	 */
	private String appealedObjectType;
	
	/**
	 * 上级公司
	 */
	private String higherUpCompany;
	
	/**
	 * 被申诉人
	 */
	private String appealedPerson;
	/**
	 * 事情发生时间
	 */
	private String happenTime;
	/**
	 * 事情发生的地点
	 */
	private String happenPlace;
	/**
	 * 申诉内容
	 */
	private String appealContent;
	/**
	 * 申诉备注
	 */
	private String remark;
	/**
	 * 回馈方式
	 */
	private String feedbackType;
	/**
	 * 回馈人员
	 */
	private String feedbackPerson;
	/**
	 * 与客户关系
	 */
	private String relation;
	/**
	 * 回馈电话
	 */
	private String feedbackPhone;
	
	/**
	 * 回馈手机
	 */
	private String feedbackMobile;
	
	/**
	 * 回馈传真
	 */
	private String feedbackFax;
	
	/**
	 * 回馈邮箱
	 */
	private String feedbackMail;
	
	/**
	 * 回馈地址
	 */
	private String feedbackAddress;
	
	/**
	 * 回馈邮编
	 */
	private String feedbackPostNO;
	
	/**
	 * 审批人
	 */
	private String approvePerson;
	/**
	 * 审批时间
	 */
	private String approveTime;
	
	/**
	 * 是否结束
	 */
	private String isOver;
	/**
	 * 审批内容
	 */
	private String approveContent;
	/**
	 * 经办人
	 */
	private String transactPerson;
	/**
	 * 经办时间
	 */
	private String transactTime;
	/**
	 * 处理结果
	 */
	private String transactResultType;
	/**
	 * 处理结果审批人
	 */
	private String transactResultApprovePerson;
	/**
	 * 处理结果审批时间
	 */
	private String transactResultApproveTime;
	/**
	 * 处理描述
	 */
	private String transactDescription;
	/**
	 * 处理审批意见
	 */
	private String transactResultOpinion;
	/**
	 * 研判人
	 */
	private String studyOutPerson;
	/**
	 * 研判时间
	 */
	private String studyOutTime;
	/**
	 * 研判意见
	 */
	private String studyOutOpinion;
	/**
	 * 研判类型
	 */
	private String studyOutType;
	/**
	 * 派单部门
	 */
	private String deliverToDept;
	/**
	 * 派单时间
	 */
	private String deliverToTime;
	/**
	 * 回复人
	 */
	private String replyPerson;
	/**
	 * 回复时间
	 */
	private String replyTime;
	/**
	 * 回复方式
	 */
	private String replyType;
	/**
	 * 回复意见
	 */
	private String replyOpinionType;
	/**
	 * 回复描述
	 */
	private String replyDescription;
	/**
	 * Returns the stored text as is. acceptType and reflectionType are independent, and nothing
	 * here ties one to the other.
	 */
	public String getAcceptType() {
		return acceptType;
	}
	public void setAcceptType(String acceptType) {
		this.acceptType = acceptType;
	}
	/**
	 * Returns the appeal body unchanged. No length limit or trimming is applied in this class.
	 */
	public String getAppealContent() {
		return appealContent;
	}
	public void setAppealContent(String appealContent) {
		this.appealContent = appealContent;
	}
	public String getAppealedCompanyArea() {
		return appealedCompanyArea;
	}
	/**
	 * Area and name of the appealed company have separate setters. Setting one leaves the other as
	 * it was, for example still null if never set.
	 */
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
	/**
	 * Stores whatever text is given, null included. It is not linked to appealedCompanyName or
	 * higherUpCompany.
	 */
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
	/**
	 * approvePerson, approveTime and approveContent are set one by one, and none requires the
	 * others. A record may hold an approval time with no approver.
	 */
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
	public String getApproveTime() {
		return approveTime;
	}
	public void setApproveTime(String approveTime) {
		this.approveTime = approveTime;
	}
	/**
	 * callNo is kept apart from customerPhone and customerMobile. No accessor copies one into
	 * another.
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
	/**
	 * Age is text, not a number, so compare or sort it only after parsing. As strings, "9" sorts
	 * after "10".
	 */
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
	/**
	 * Phone numbers are strings, so leading zeros and separators survive. For example, "0123-456"
	 * comes back exactly as set.
	 */
	public String getCustomerPhone() {
		return customerPhone;
	}
	public void setCustomerPhone(String customerPhone) {
		this.customerPhone = customerPhone;
	}
	/**
	 * This property is spelled customerPostNo, while the feedback one is feedbackPostNO. JavaBeans
	 * tools see these exact names.
	 */
	public String getCustomerPostNo() {
		return customerPostNo;
	}
	public void setCustomerPostNo(String customerPostNo) {
		this.customerPostNo = customerPostNo;
	}
	/**
	 * The value is stored as given, and no code or allowed value set is applied.
	 */
	public String getCustomerSex() {
		return customerSex;
	}
	public void setCustomerSex(String customerSex) {
		this.customerSex = customerSex;
	}
	/**
	 * Dispatch department and time are separate strings. Nothing checks that a time accompanies a
	 * department.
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
	/**
	 * The feedback contact fields are a second set, distinct from the customer ones. Filling
	 * customerAddress does not fill feedbackAddress.
	 */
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
	 * With the upper-case NO, JavaBeans introspection names this property feedbackPostNO. Renaming
	 * this getter and setter changes the name any property-based binding must use.
	 */
	public String getFeedbackPostNO() {
		return feedbackPostNO;
	}
	public void setFeedbackPostNO(String feedbackPostNO) {
		this.feedbackPostNO = feedbackPostNO;
	}
	/**
	 * Stores the feedback method as plain text. It is not compared with replyType or any other
	 * field here.
	 */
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
	/**
	 * happenTime is free text like every other time here. Without parsing, an invalid date is
	 * stored without error.
	 */
	public String getHappenTime() {
		return happenTime;
	}
	public void setHappenTime(String happenTime) {
		this.happenTime = happenTime;
	}
	/**
	 * Returns the stored company text unchanged. The class keeps no link between this value and
	 * appealedCompanyName.
	 */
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
	/**
	 * The remark is returned as set, with no trimming, so surrounding spaces are kept.
	 */
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * The five reply fields are independent. Reading one says nothing about whether the others
	 * were set.
	 */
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
	/**
	 * The four assessment fields are set separately, so an opinion can exist without a person or
	 * time.
	 */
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
	/**
	 * These result-approval fields are separate from approvePerson and approveTime, so recording
	 * one approval never overwrites the other.
	 */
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
	/**
	 * Returns the handling description unchanged. It is independent of transactResultOpinion,
	 * which holds the result approval's opinion.
	 */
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
	public String getTransactTime() {
		return transactTime;
	}
	public void setTransactTime(String transactTime) {
		this.transactTime = transactTime;
	}
	/**
	 * Because the field is a String, this pair forms a JavaBeans property named isOver, not a
	 * boolean. No value is read as true or false here.
	 */
	public String getIsOver() {
		return isOver;
	}
	/**
	 * Stores the flag text as given. A null or unexpected value is accepted without error.
	 */
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}
}
