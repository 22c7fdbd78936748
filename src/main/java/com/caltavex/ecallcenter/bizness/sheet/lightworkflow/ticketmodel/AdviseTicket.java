/*
 * Carries a live advice ticket's data on top of AbstractTicket as fourteen String properties. They
 * have the same names as those in AdviseHistoryTicket, so values can move between the two by
 * matching getter and setter. Each accessor only reads or writes its own field, with no validation
 * or conversion. Unset fields read as null, and times and the isOver flag stay as plain text.
 */
package com.caltavex.ecallcenter.bizness.sheet.lightworkflow.ticketmodel;

import com.caltavex.service.lightworkflow.model.AbstractTicket;

import java.io.Serializable;

public class AdviseTicket extends AbstractTicket implements Serializable{
	/**
	 * This class's own serialization id, distinct from AdviseHistoryTicket's. Changing it makes
	 * previously serialized instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7251254528566417840L;
	
	/**
	 * 受理方式
	 */
	private String acceptType;
	/**
	 * 方式
	 */
	private String reflectionType;
	/**
	 * 建议类型
	 */
	private String adviseType;
	/**
	 * 建议对象类别
	 */
	private String adviseObjectType;
	/**
	 * 公司区域
	 */
	private String advisedCompanyArea;
	/**
	 * 公司名称
	 */
	private String advisedCompanyName;
	/**
	 * 建议内容
	 */
	private String adviseContent;
	/**
	 * 处理类型
	 */
	private String transactionType;
	/**
	 * 处理人
	 */
	private String transactionPerson;
	/**
	 * 处理时间
	 */
	private String transactionTime;
	/**
	 * 派单部门
	 */
	private String deliverToDept;
	/**
	 * 派单时间
	 */
	private String deliverToTime;
	/**
	 * 是否结束
	 */
	private String isOver;
	/**
	 * 内容
	 */
	private String transactionContent;
	
	public String getAcceptType() {
		return acceptType;
	}
	/**
	 * Stores the argument as given, null included. No setter here checks a value against a list of
	 * allowed types.
	 */
	public void setAcceptType(String acceptType) {
		this.acceptType = acceptType;
	}
	public String getAdviseContent() {
		return adviseContent;
	}
	public void setAdviseContent(String adviseContent) {
		this.adviseContent = adviseContent;
	}
	public String getAdvisedCompanyArea() {
		return advisedCompanyArea;
	}
	public void setAdvisedCompanyArea(String advisedCompanyArea) {
		this.advisedCompanyArea = advisedCompanyArea;
	}
	public String getAdvisedCompanyName() {
		return advisedCompanyName;
	}
	public void setAdvisedCompanyName(String advisedCompanyName) {
		this.advisedCompanyName = advisedCompanyName;
	}
	public String getAdviseObjectType() {
		return adviseObjectType;
	}
	public void setAdviseObjectType(String adviseObjectType) {
		this.adviseObjectType = adviseObjectType;
	}
	public String getAdviseType() {
		return adviseType;
	}
	public void setAdviseType(String adviseType) {
		this.adviseType = adviseType;
	}
	public String getReflectionType() {
		return reflectionType;
	}
	public void setReflectionType(String reflectionType) {
		this.reflectionType = reflectionType;
	}
	public String getTransactionPerson() {
		return transactionPerson;
	}
	public void setTransactionPerson(String transactionPerson) {
		this.transactionPerson = transactionPerson;
	}
	/**
	 * The time is returned as the same string that was set. An unparseable value is kept without
	 * error.
	 */
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	public String getTransactionType() {
		return transactionType;
	}
	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}
	/**
	 * deliverToTime and deliverToDept are independent fields, so a record can hold one without the
	 * other.
	 */
	public String getDeliverToTime() {
		return deliverToTime;
	}
	public void setDeliverToTime(String deliverToTime) {
		this.deliverToTime = deliverToTime;
	}
	public String getDeliverToDept() {
		return deliverToDept;
	}
	public void setDeliverToDept(String deliverToDept) {
		this.deliverToDept = deliverToDept;
	}
	/**
	 * A String flag exposed as the JavaBeans property isOver. This class gives no meaning to any
	 * particular value.
	 */
	public String getIsOver() {
		return isOver;
	}
	public void setIsOver(String isOver) {
		this.isOver = isOver;
	}
	public String getTransactionContent() {
		return transactionContent;
	}
	/**
	 * Stores the handling text unchanged, with no length limit or trimming applied here.
	 */
	public void setTransactionContent(String transactionContent) {
		this.transactionContent = transactionContent;
	}	
}
