/*
 * Mutable carrier filled by AbstractTaskDealAction or a starting caller and passed through
 * WorkflowUtil to the process's ITaskOperation, gathering request values and, after a start, the
 * new process instance and its id.
 */
package com.caltavex.workflow.task.business.impl;

import java.util.HashMap;
import java.util.Map;

import org.jbpm.graph.exe.ProcessInstance;

/**
 * One step of a process: which process and task, the transition taken, the business values and
 * the transient process variables (transVals) handed to jBPM.
 */
public class TaskOptContext {

	private String pdname;

	private String tkname;

	/**
	 * Set from the request in dealTask or from the new instance in startProcess; 0 until then.
	 */
	private long procId;

	private long tkId;

	/**
	 * Holds the name of the transition the task leaves by, passed to task.end.
	 */
	private String transaction;

	/**
	 * Business key put on a new process instance by startProcess.
	 */
	private String procKey;

	/**
	 * Starts empty; it is null only after setTransVals(null), a case WorkflowUtil also handles.
	 */
	private Map transVals = new HashMap();

	/**
	 * Written by setValue and read by getValue; a missing name reads as null, just like a stored
	 * null.
	 */
	private Map values = new HashMap();

	/**
	 * Set by WorkflowUtil.startProcess; stays null on the task-ending path.
	 */
	private ProcessInstance procInst;

	public Object getValue(String name) {
		return values.get(name);
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	public String getPdname() {
		return pdname;
	}

	public void setPdname(String pdname) {
		this.pdname = pdname;
	}

	public String getTkname() {
		return tkname;
	}

	public void setTkname(String tkname) {
		this.tkname = tkname;
	}

	public long getProcId() {
		return procId;
	}

	public void setProcId(long procId) {
		this.procId = procId;
	}

	public long getTkId() {
		return tkId;
	}

	public void setTkId(long tkId) {
		this.tkId = tkId;
	}

	public String getTransaction() {
		return transaction;
	}

	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	public String getProcKey() {
		return procKey;
	}

	public void setProcKey(String procKey) {
		this.procKey = procKey;
	}

	public Map getTransVals() {
		return transVals;
	}

	public void setTransVals(Map transVals) {
		this.transVals = transVals;
	}

	public ProcessInstance getProcInst() {
		return procInst;
	}

	public void setProcInst(ProcessInstance procInst) {
		this.procInst = procInst;
	}
}
