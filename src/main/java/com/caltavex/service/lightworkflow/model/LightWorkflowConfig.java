/*
 * Holds the whole loaded configuration: Workflow objects keyed by id, global provider lists, a
 * property map, a list of actions, and two flattened lookup maps for stages and actions. Lookups
 * go through getWorkflow, getStage, getAction and getProperty, which read those maps directly. The
 * stage and action lookup maps start out null and must be filled through their setters before
 * getStage or getAction is called. The other collections start empty.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 业务配置信息
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class LightWorkflowConfig implements Serializable {
	private static final long serialVersionUID = 1129027291298704916L;
	public static final String NON_WORKFLOW = "_NON_WORKFLOW";
	public static final String NON_WORKFLOW_NAME = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u022b\ufffd\u05b5\ufffd";
	private String path;	
	private List queryConditionProviders = new ArrayList();
	private List listenerProviders = new ArrayList();
	private List initProviders = new ArrayList();
	private List contextInitializeProviders = new ArrayList();
	private List actions = new ArrayList(); // 所有的Action列表
	private Map properties = new HashMap(); // 工作流所有属性信息
	private Map workflows = new HashMap(); // 工作流集合
	// Null until setAllStagesMap is called; getStage reads it without a null check, so it throws
	// NullPointerException before then.
	private Map allStagesMap = null;
	private Map allActionsMap = null;
	
	public Map getAllActionsMap() {
		return allActionsMap;
	}

	public void setAllActionsMap(Map allActionsMap) {
		this.allActionsMap = allActionsMap;
	}

	public Map getAllStagesMap() {
		return allStagesMap;
	}

	public void setAllStagesMap(Map allStagesMap) {
		this.allStagesMap = allStagesMap;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Map getWorkflows() {
		return workflows;
	}

	public void setWorkflows(Map workflows) {
		this.workflows = workflows;
	}

	public LightWorkflowConfig() {
		super();
	}

	// Returns the workflow stored under workflowId, or null when there is no entry or the stored
	// value is null; a non-Workflow value throws ClassCastException.
	public Workflow getWorkflow(String workflowId) {
		if (workflows.get(workflowId) != null) {
			return (Workflow) workflows.get(workflowId);
		}
		return null;
	}	
	
	// Field initializers run first, so the provider lists, actions and properties still start
	// empty here; only path and workflows are replaced.
	public LightWorkflowConfig(String path, Map workflows) {
		this.path = path;
		this.workflows = workflows;
	}

	public String toString() {
		return new ToStringBuilder(this).append("path", this.getPath()).append(
				"workflows", this.getWorkflows()).toString();
	}

	// Identity covers only path and the workflows map, compared by content; the providers,
	// properties and lookup maps are ignored.
	public boolean equals(Object other) {
		if (!(other instanceof LightWorkflowConfig))
			return false;
		LightWorkflowConfig castOther = (LightWorkflowConfig) other;
		return new EqualsBuilder().append(this.getPath(), castOther.getPath())
				.append(this.getWorkflows(), castOther.getWorkflows())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getPath()).append(getWorkflows())
				.toHashCode();
	}

	public List getActions() {
		return actions;
	}

	public void setActions(List actions) {
		this.actions = actions;
	}

	// Requires allActionsMap to have been set; an unknown key returns null.
	public Action getAction(String key) {
		return (Action) allActionsMap.get(key);
	}

	public Stage getStage(String key) {
		return (Stage) allStagesMap.get(key);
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

	public Map getProperties() {
		return properties;
	}

	public void setProperties(Map properties) {
		this.properties = properties;
	}

	public List getQueryConditionProviders() {
		return queryConditionProviders;
	}

	public void setQueryConditionProviders(List queryConditionProviders) {
		this.queryConditionProviders = queryConditionProviders;
	}

	// Casts the stored value to String, so a property of any other type throws ClassCastException;
	// a missing key gives null.
	public String getProperty(String key) {
		return (String) getProperties().get(key);
	}

	public List getInitProviders() {
		return initProviders;
	}

	public void setInitProviders(List initProviders) {
		this.initProviders = initProviders;
	}
	
}
