/*
 * Models one configured business workflow: its id and name, page names, table names, flags such as
 * stageSwitch and messageAwake, lists of providers and frames, and maps of stages, actions and
 * properties. Stages are kept in a TreeMap, so iterating them follows the natural order of their
 * keys; actions and properties sit in hash maps with no set order. getStage, getAction and
 * getProperty return the entry for a key or null. Equality uses name and workflowId, ordering uses
 * workflowId alone, and toString prints only those two fields.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 工作流对象
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class Workflow implements Serializable, Comparable {
	private static final long serialVersionUID = 273816024415657702L;
	public static final String NON_STAGE = "_NON_STAGE";
	public static final String NON_STAGE_NAME = "\ufffd\ufffd\u0339\ufffd\ufffd\u0435\ufffd";
	
	private String workflowId;	// 业务标示
	private String name;		// 业务名称
	private String stageSwitch;	// 是否启用阶段
	private String timeLimit;   // 默认办理时限
	private String createPage;	// 新增页面
	private String editPage;	// 编辑页面
	private String detailPage;	// 明细页面
	private String fileName;	// 文件名称
	private String ticket;		// 当前表  
	private String historyticket;// 历史表
	private String pkProvider;
	private String messageAwake;
	// Both lists start null, unlike the provider lists below, which start empty.
	private List biznessFrame;
	private List listPage;
	
	private List queryConditionProviders = new ArrayList();
	private List listenerProviders = new ArrayList();
	private List initProviders = new ArrayList();
	private List contextInitializeProviders = new ArrayList(); 
	// TreeMap with natural ordering, so keys must be mutually comparable and a null key makes
	// getStage throw NullPointerException; a map passed to setStages replaces this behaviour with
	// its own.
	private Map stages = new TreeMap();
	private Map actions = new HashMap();
	private Map properties = new HashMap();
	
	public String getCreatePage() {
		return createPage;
	}
	public void setCreatePage(String createPage) {
		this.createPage = createPage;
	}
	public String getDetailPage() {
		return detailPage;
	}
	public void setDetailPage(String detailPage) {
		this.detailPage = detailPage;
	}
	public String getEditPage() {
		return editPage;
	}
	public void setEditPage(String editPage) {
		this.editPage = editPage;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHistoryticket() {
		return historyticket;
	}
	public void setHistoryticket(String historyticket) {
		this.historyticket = historyticket;
	}
	public String getTicket() {
		return ticket;
	}
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	public Map getStages() {
		return stages;
	}
	public void setStages(Map stages) {
		this.stages = stages;
	}
	public String getStageSwitch() {
		return stageSwitch;
	}
	public void setStageSwitch(String stageSwitch) {
		this.stageSwitch = stageSwitch;
	}
	public String getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}
	public String getMessageAwake() {
		return messageAwake;
	}
	public void setMessageAwake(String messageAwake) {
		this.messageAwake = messageAwake;
	}

	public String getWorkflowId() {
		return workflowId;
	}
	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}
	public Map getActions() {
		return actions;
	}
	public void setActions(Map actions) {
		this.actions = actions;
	}

	// Returns null when key is absent or mapped to null; a value that is not a Stage throws
	// ClassCastException.
	public Stage getStage(String key) {
		if (stages.get(key) != null) {
			return (Stage) stages.get(key);
		}
		return null;
	}
	public Action getAction(String key) {
		if (actions.get(key) != null) {
			return (Action) actions.get(key);
		}
		return null;
	}
	// Casts to String, so a property of another type throws ClassCastException; an absent key
	// gives null.
	public String getProperty(String key) {
		if (properties.get(key) != null) {
			return (String) properties.get(key);
		}
		return null;
	}    
	// Sets only these seven fields. ticket, historyticket, fileName, pkProvider, messageAwake and
	// the two frame lists stay null, while the collections keep their empty defaults.
	public Workflow(String workflowId, String name, String stageSwitch, String timeLimit, String createPage, String editPage, String detailPage) {
		this.workflowId = workflowId;
		this.name = name;
		this.stageSwitch = stageSwitch;
		this.timeLimit = timeLimit;
		this.createPage = createPage;
		this.editPage = editPage;
		this.detailPage = detailPage;
	}
	
	public Workflow() {
		super();
	}
	// Prints only name and workflowId, so it does not walk the stages map.
	public String toString() {
		return new ToStringBuilder(this).append("name", this.getName()).append(
				"workflowId", this.getWorkflowId()).toString();
	}

	// Workflows with the same name and workflowId are equal even if their stages, actions or pages
	// differ; null or non-Workflow arguments give false.
	public boolean equals(Object other) {
		if (!(other instanceof Workflow))
			return false;
		Workflow castOther = (Workflow) other;
		return new EqualsBuilder().append(this.getName(), castOther.getName())
				.append(this.getWorkflowId(), castOther.getWorkflowId()).isEquals();
	}
	public int hashCode() {
		return new HashCodeBuilder().append(getName())
				.append(getWorkflowId()).toHashCode();
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public Map getProperties() {
		return properties;
	}
	public void setProperties(Map properties) {
		this.properties = properties;
	}
	public List getContextInitializeProviders() {
		return contextInitializeProviders;
	}
	public void setContextInitializeProviders(List contextInitializeProviders) {
		this.contextInitializeProviders = contextInitializeProviders;
	}
	public List getListenerProviders() {
		return listenerProviders;
	}
	public void setListenerProviders(List listenerProviders) {
		this.listenerProviders = listenerProviders;
	}
	public List getQueryConditionProviders() {
		return queryConditionProviders;
	}
	public void setQueryConditionProviders(List queryConditionProviders) {
		this.queryConditionProviders = queryConditionProviders;
	}

	// Orders by workflowId only, null first, so two workflows with the same id but different names
	// compare as 0 yet are unequal. For example, ids "A1" and "B2" put A1 first. A non-Workflow
	// argument throws ClassCastException.
	public int compareTo(Object t) {
		Workflow castOther = (Workflow) t;
		return new CompareToBuilder().append(workflowId, castOther.getWorkflowId()).toComparison();
	}
	public List getInitProviders() {
		return initProviders;
	}
	public void setInitProviders(List initProviders) {
		this.initProviders = initProviders;
	}
	public String getPkProvider() {
		return pkProvider;
	}
	public void setPkProvider(String pkProvider) {
		this.pkProvider = pkProvider;
	}
	public List getBiznessFrame() {
		return biznessFrame;
	}
	public void setBiznessFrame(List biznessFrame) {
		this.biznessFrame = biznessFrame;
	}
	public List getListPage() {
		return listPage;
	}
	public void setListPage(List listPage) {
		this.listPage = listPage;
	}
	
}
