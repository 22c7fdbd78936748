/*
 * Holds a filter task: its project, policy, run time, sample counts, state, creator and a list of
 * linked batches. Only the failed-sample count has logic, and both of its accessors turn null into
 * 0.
 */
package com.caltavex.ecallcenter.hollydm.filter.model;

import java.util.List;

/**
 * <p>
 * Title:任务实体类
 * </p>
 */
public class DMFilTask {
	/**
	 * ID
	 */
	private String taskId;

	/**
	 * 项目ID
	 */
	private String projectId;

	/**
	 * 规则ID
	 */
	private String policyId;
	/**
	 * 执行时间
	 */
	private String exeTime;

	/**
	 * 样本数
	 */
	private int allSamples;

	/**
	 * 成功样本
	 */
	private int succSamples;

	/**
	 * 失败样本
	 */
	private Integer failSamples;

	/**
	 * 状态
	 */
	private String state;

	/**
	 * 创建人
	 */
	private String userId;

	/**
	 * 关联批次
	 */
	private List batchs;

	public int getAllSamples() {
		return allSamples;
	}

	public void setAllSamples(int allSamples) {
		this.allSamples = allSamples;
	}

	/**
	 * A null count is replaced by 0 and stored, so later reads skip the check.
	 */
	public int getFailSamples() {
		if (this.failSamples == null)
			this.failSamples = Integer.valueOf(0);
		return failSamples.intValue();
	}

	/**
	 * Null becomes 0 here too, so the getter and setter agree; the getter returns int while the
	 * setter takes Integer.
	 */
	public void setFailSamples(Integer failSamples) {
		if (failSamples == null)
			failSamples = new Integer(0);
		this.failSamples = failSamples;
	}

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getSuccSamples() {
		return succSamples;
	}

	public void setSuccSamples(int succSamples) {
		this.succSamples = succSamples;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	/**
	 * The list is returned as held, not copied, and this class does not fix its element type.
	 */
	public List getBatchs() {
		return batchs;
	}

	public void setBatchs(List batchs) {
		this.batchs = batchs;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getExeTime() {
		return exeTime;
	}

	public void setExeTime(String exeTime) {
		this.exeTime = exeTime;
	}
}
