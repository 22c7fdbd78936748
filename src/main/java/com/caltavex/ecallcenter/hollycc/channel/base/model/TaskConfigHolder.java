/*
 * Describes the configuration of one task type: its name, whether it is in use, its type, the
 * persistence class name, whether routing and resending apply, and a list of extended parameter
 * descriptors. Only plain fields with accessors are here.
 */
package com.caltavex.ecallcenter.hollycc.channel.base.model;

import java.util.ArrayList;
import java.util.List;

public class TaskConfigHolder {
	public String taskName;
	public boolean isInUse;
	public String taskType;
	public String persistClass;
	/**
	 * The routing and resending flags start false, and isInUse starts false by Java default, until
	 * set.
	 */
	public boolean isRouteable = false;
	public boolean isResendable = false;
	/**
	 * Starts empty. addExtendParam appends TaskExtendParamHolder entries, but the raw List accepts
	 * any object through setTaskExtendParam. After setting it to null, addExtendParam throws
	 * NullPointerException.
	 */
	public List taskExtendParam = new ArrayList();

	public List getTaskExtendParam() {
		return taskExtendParam;
	}

	public void setTaskExtendParam(List taskExtendParam) {
		this.taskExtendParam = taskExtendParam;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getPersistClass() {
		return persistClass;
	}

	public void setPersistClass(String persistClass) {
		this.persistClass = persistClass;
	}

	public void addExtendParam(TaskExtendParamHolder param) {
		this.taskExtendParam.add(param);
	}

	public boolean isInUse() {
		return isInUse;
	}

	public void setInUse(boolean isInUse) {
		this.isInUse = isInUse;
	}

	public boolean isResendable() {
		return isResendable;
	}

	public void setResendable(boolean isResendable) {
		this.isResendable = isResendable;
	}

	public boolean isRouteable() {
		return isRouteable;
	}

	public void setRouteable(boolean isRouteable) {
		this.isRouteable = isRouteable;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
}
