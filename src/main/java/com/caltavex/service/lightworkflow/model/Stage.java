/*
 * Models one stage of a workflow: its id, name and value, concurrency and time-limit settings,
 * start, end and index strings, maps of actions, properties and expression statuses, and a back
 * reference to the owning Workflow. getAction, getProperty and getExpressionStatus each read their
 * map without a null check, so the matching setter must run first. Equality and hashing use name,
 * value, concurrent and timeLimit, while ordering uses only id. A stage can therefore compare as 0
 * to one it is not equal to.
 */
package com.caltavex.service.lightworkflow.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 阶段
 */
@SuppressWarnings("unchecked")
public class Stage implements Serializable, Comparable {

	private static final long serialVersionUID = -2989233433337786518L;
	private String id; // 阶段标识
	private String name; // 阶段名称
	private String value; // 阶段值
	private String concurrent;
	private String timeLimit;
	private String start;
	private String end;
	private String index;
	/**
	 * getExpressionStatus reads its values back as ExpressionStatus; null until setExpStatusMap is
	 * called.
	 */
	private Map expStatusMap;
	/**
	 * Back reference to the owning workflow; it takes no part in equals, hashCode or toString.
	 */
	private Workflow workflow;
	private List exceptionBizFrame;
	private List queryConditionProviders = new ArrayList(); 
	private Map actions; 
	private Map propertyMap;

	public Map getActions() {
		return actions;
	}

	public void setActions(Map actions) {
		this.actions = actions;
	}

	public String getConcurrent() {
		return concurrent;
	}

	public void setConcurrent(String concurrent) {
		this.concurrent = concurrent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(String timeLimit) {
		this.timeLimit = timeLimit;
	}

	public Stage() {
		super();
	}
	public Map getPropertyMap() {
		return propertyMap;
	}

	public void setPropertyMap(Map propertyMap) {
		this.propertyMap = propertyMap;
	}

	/**
	 * Returns the action for key, or null when it is absent; throws NullPointerException if
	 * actions was never set.
	 */
	public Action getAction(String key) {
		if (actions.get(key) != null) {
			return (Action) actions.get(key);
		}
		return null;
	}

	public String getProperty(String key) {
		if (propertyMap.get(key) != null) {
			return (String) propertyMap.get(key);
		}
		return null;
	}

	/**
	 * Leaves id, the maps and the workflow reference unset, so getAction, getProperty and
	 * getExpressionStatus need their setters called before use.
	 */
	public Stage(String name, String value, String concurrent, String timeLimit) {
		super();
		this.name = name;
		this.value = value;
		this.concurrent = concurrent;
		this.timeLimit = timeLimit;
	}

	public String toString() {
		return new ToStringBuilder(this).append("name", this.getName()).append(
				"value", this.getValue()).append("concurrent",
				this.getConcurrent()).append("timeLimit", this.getTimeLimit())
				.toString();
	}

	public boolean equals(Object other) {
		if (!(other instanceof Stage))
			return false;
		Stage castOther = (Stage) other;
		return new EqualsBuilder().append(this.getName(), castOther.getName())
				.append(this.getValue(), castOther.getValue()).append(
						this.getConcurrent(), castOther.getConcurrent()).append(
						this.getTimeLimit(), castOther.getTimeLimit())
				.isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(getName()).append(getValue())
				.append(getConcurrent()).append(getTimeLimit()).toHashCode();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Workflow getWorkflow() {
		return workflow;
	}

	public void setWorkflow(Workflow workflow) {
		this.workflow = workflow;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public List getQueryConditionProviders() {
		return queryConditionProviders;
	}

	public void setQueryConditionProviders(List queryConditionProviders) {
		this.queryConditionProviders = queryConditionProviders;
	}

	/**
	 * Two stages with null ids compare as 0, and a null id sorts before a non-null one; a
	 * non-Stage argument throws ClassCastException.
	 */
	public int compareTo(Object o) {
		Stage castOther = (Stage) o;
		return new CompareToBuilder().append(id, castOther.getId())
				.toComparison();
	}

	public List getExceptionBizFrame() {
		return exceptionBizFrame;
	}

	public void setExceptionBizFrame(List exceptionBizFrame) {
		this.exceptionBizFrame = exceptionBizFrame;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public Map getExpStatusMap() {
		return expStatusMap;
	}

	public void setExpStatusMap(Map expStatusMap) {
		this.expStatusMap = expStatusMap;
	}

	/**
	 * Works like getAction: a missing key gives null, and expStatusMap must be set first.
	 */
	public ExpressionStatus getExpressionStatus(String key) {
		if (expStatusMap.get(key) != null) {
			return (ExpressionStatus) expStatusMap.get(key);
		}
		return null;
	}
}
