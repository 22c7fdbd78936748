/*
 * Holds the form data of one praise ticket as plain string properties on top of AbstractTicket, so
 * the light workflow can handle it as a ticket. Each field is read and written only through its
 * own getter and setter pair, with no checks, conversion or shared state between pairs, and no
 * call order is needed.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.io.Serializable;

public class PraiseTicket extends AbstractTicket implements Serializable{

	/**
	 * Fixed version number for Java serialization; changing it makes previously serialized
	 * PraiseTicket data fail to deserialize with an InvalidClassException, so keep it unless the
	 * stored form is meant to become incompatible.
	 */
	private static final long serialVersionUID = 5034293702679905110L;
    
    /**分派类型**/
	private String acceptType;
    /**获得部门**/
	private String deliverToDept;
    /**获得时间**/
	private String deliverToTime;
    /**表扬内容**/
	private String praiseContent;
    /**表扬名称**/
	private String praiseName;
    /**被表扬公司地区**/
	private String praisedCompanyArea;
    /**被表扬公司名称**/
	private String praisedCompanyName;
    /**被表扬上级部门**/
	private String praisedHigherUpDept;
    /**被表扬对象**/
	private String praisedObject;
    /**被表扬个人**/
	private String praisedPerson;
    /**表扬和监督类型**/
	private String praiseObjectType;
    /**表扬类型**/
	private String praiseType;
    /**反馈方式 */
	private String reflectionType;
    /**是否结单**/
	private String isOver;
    /**备注**/
	private String remark;
	/**受理人**/
	private String transactPerson;
    /**受理时间**/
	private String transactTime;
    /**受理类型**/
	private String transactType;
	
	/**
	 * All fields are String, including the times and the closed flag, so no parsing or formatting
	 * happens here; each getter returns exactly what its setter stored, null included.
	 */
	public String getAcceptType() {
		return acceptType;
	}
	public void setAcceptType(String acceptType) {
		this.acceptType = acceptType;
	}
	public String getDeliverToDept() {
		return deliverToDept;
	}
	public void setDeliverToDept(String deliverToDept) {
		this.deliverToDept = deliverToDept;
	}
	public String getPraiseContent() {
		return praiseContent;
	}
	public void setPraiseContent(String praiseContent) {
		this.praiseContent = praiseContent;
	}
	public String getPraisedCompanyArea() {
		return praisedCompanyArea;
	}
	public void setPraisedCompanyArea(String praisedCompanyArea) {
		this.praisedCompanyArea = praisedCompanyArea;
	}
	public String getPraisedCompanyName() {
		return praisedCompanyName;
	}
	public void setPraisedCompanyName(String praisedCompanyName) {
		this.praisedCompanyName = praisedCompanyName;
	}
	public String getPraisedHigherUpDept() {
		return praisedHigherUpDept;
	}
	public void setPraisedHigherUpDept(String praisedHigherUpDept) {
		this.praisedHigherUpDept = praisedHigherUpDept;
	}
	public String getPraisedObject() {
		return praisedObject;
	}
	public void setPraisedObject(String praisedObject) {
		this.praisedObject = praisedObject;
	}
	public String getPraisedPerson() {
		return praisedPerson;
	}
	public void setPraisedPerson(String praisedPerson) {
		this.praisedPerson = praisedPerson;
	}
	public String getPraiseObjectType() {
		return praiseObjectType;
	}
	public void setPraiseObjectType(String praiseObjectType) {
		this.praiseObjectType = praiseObjectType;
	}
	public String getPraiseType() {
		return praiseType;
	}
	public void setPraiseType(String praiseType) {
		this.praiseType = praiseType;
	}
	public String getReflectionType() {
		return reflectionType;
	}
	public void setReflectionType(String reflectionType) {
		this.reflectionType = reflectionType;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTransactPerson() {
		return transactPerson;
	}
	public void setTransactPerson(String transactPerson) {
		this.transactPerson = transactPerson;
	}
	public String getTransactTime() {
		return transactTime;
	}
	public void setTransactTime(String transactTime) {
		this.transactTime = transactTime;
	}
	public String getTransactType() {
		return transactType;
	}
	public void setTransactType(String transactType) {
		this.transactType = transactType;
	}
	/**
	 * deliverToTime is kept as text like transactTime, so comparing or sorting two of these values
	 * compares strings, not points in time, and only gives time order if both use one fixed
	 * format.
	 */
	public String getDeliverToTime() {
		return deliverToTime;
	}
	public void setDeliverToTime(String deliverToTime) {
		this.deliverToTime = deliverToTime;
	}
	public String getPraiseName() {
		return praiseName;
	}
	public void setPraiseName(String praiseName) {
		this.praiseName = praiseName;
	}
	/**
	 * Under JavaBeans naming, getIsOver and setIsOver form a property named isOver rather than
	 * over; renaming them changes the property name that any introspection sees.
	 */
	public String getIsOver() {
		return isOver;
	}
	/**
	 * Accepts any string, null included; nothing here restricts the value to a yes or no form.
	 */
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}
	
}
