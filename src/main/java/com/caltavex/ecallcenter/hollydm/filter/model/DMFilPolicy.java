/*
 * Holds a sampling policy's own string columns plus two raw lists for its items and conditions,
 * each with a getter and setter. The class is marked Serializable, and no setter checks or
 * converts its value.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 抽样策略: its module items and sample conditions are kept in their own tables and loaded into the two lists.
 */
public class DMFilPolicy implements Serializable {

	private String policyId;
	private String name;
	private String templateId;
	private String describe;
	private String createTime;
	private String creater;
	/**
	 * An uninterpreted string; no set of allowed values is checked here.
	 */
	private String state;
	/**
	 * A plain string; this class neither formats it nor updates it.
	 */
	private String lastExecuteTime;
	/**
	 * Both lists start null, and each setter keeps the list passed in rather than a copy, so a
	 * later change to that list by the caller changes this policy's contents.
	 */
	private List policyItemList;
	private List policyConditionList;

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLastExecuteTime() {
		return lastExecuteTime;
	}

	public void setLastExecuteTime(String lastExecuteTime) {
		this.lastExecuteTime = lastExecuteTime;
	}

	public List getPolicyItemList() {
		return policyItemList;
	}

	/**
	 * A raw List, so element types are not checked at compile time; code reading the items has to
	 * cast them itself.
	 */
	public void setPolicyItemList(List policyItemList) {
		this.policyItemList = policyItemList;
	}

	public List getPolicyConditionList() {
		return policyConditionList;
	}

	public void setPolicyConditionList(List policyConditionList) {
		this.policyConditionList = policyConditionList;
	}
}
