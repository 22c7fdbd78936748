/*
 * Carries one task of a job as bean properties: the number to call, call arguments, schedule
 * window, dispatch target, status and execution counters. The public static strings name the
 * dispatch modes, task statuses and page layouts that the string fields hold. Identity rests on
 * taskId alone.
 */
package com.caltavex.ecallcenter.hollydm.job.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

public class DMJobTask implements Serializable {
	
	/**
	 * Values for dispatchMode. DISPATCHMODE_UNALLOCATE holds the same text as
	 * TASKSTATUS_UNALLOCATE, so the string alone does not show which field it was read from.
	 */
	public static String DISPATCHMODE_UNALLOCATE = "unallocate";
	public static String DISPATCHMODE_AGENT = "agent";
	public static String DISPATCHMODE_SKILLGROUP = "skillGroup";
	public static String DISPATCHMODE_USERGROUP = "userGroup";
	
	/**
	 * Values for taskStatus. They are plain Strings, so comparisons against stored values need
	 * equals, not ==.
	 */
	public static String TASKSTATUS_UNALLOCATE = "unallocate";///未分配状态
	public static String TASKSTATUS_WAITDEAL = "waitdeal";///等待处理状态
	public static String TASKSTATUS_DEALING = "dealing";///处理中状态
	public static String TASKSTATUS_FINISHED = "finished";///处理完毕
	public static String TASKSTATUS_PRECONTRACTED = "precontracted";//预约待拨打
	
	public static String FRAME_SET = "frameset";///框架：左右分布
	public static String TAB_PAGE = "tabpage";///框架：上下分布
	
	
	/** 作业任务编号 */
	private String taskId;

	/** 作业编号 */
	private String jobId;

	/** 外呼号码 */
	private String callNo;

	private String remark;
	
	/** 外呼时所需的参数(url格式) */
	private String args;
	
	/** 绩效工单号 */
	private String businessId;
	
	/** 指定任务执行时，锁定的工单ID */
	private String tiketId;
	
	/** 工单任务客户类型 */
	private String calledObjectType;
	
	/** 工单任务客户ID */
	private String calledObjectId;
	
	/** 工单任务创建时间 */
	private String createTime;

	/** 工单任务创建人（当由人工创建时） */
	private String createUser;

	/** 预约开始执行时间 */
	private String startTime;

	/** 预约结束执行时间 */
	private String stopTime;
	
	/** 预约时间 */
	private String reserveTime;

	/** 预约任务重试次数，0 表示不需要重试 */
	private Integer retrys;

	/** 分派方式：按座席，按技能组，用户组，不指定 【单选】 */
	private String dispatchMode;

	/** 分配对象(按座席：座席号；按技能组：技能组编号；按用户组：用户组编号) */
	private String dispatchee;

	/** 作业状态【单选】 */
	private String taskStatus;

	/** 最后更新人 */
	private String lastUser;

	/** 最后更新时间 */
	private String lastTime;

	/** 执行结果。0 未执行 1 已执行但未完成 2 已完成 3已停用 */
	private String lastResult;

	/** 累计执行次数 */
	private Integer execCount;
	
	private String ord;
	
	public String getTaskId() {
		return this.taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getJobId() {
		return this.jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getCallNo() {
		return this.callNo;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getArgs() {
		return args;
	}
	public void setArgs(String args) {
		this.args = args;
	}
	public String getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return this.createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * The schedule bounds are unparsed strings, and neither their format nor whether startTime
	 * comes before stopTime is checked here.
	 */
	public String getStartTime() {
		return this.startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStopTime() {
		return this.stopTime;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}
	
	public String getReserveTime() {
		return reserveTime;
	}

	public void setReserveTime(String reserveTime) {
		this.reserveTime = reserveTime;
	}
	
	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	/**
	 * Returns the Integer wrapper as stored, which is null when never set. Unboxing it, for
	 * example to compare with 0 for "no retry", then throws NullPointerException.
	 */
	public Integer getRetrys() {
		return this.retrys;
	}

	public void setRetrys(Integer retrys) {
		this.retrys = retrys;
	}

	public String getDispatchMode() {
		return this.dispatchMode;
	}

	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
	}

	public String getDispatchee() {
		return this.dispatchee;
	}

	public void setDispatchee(String dispatchee) {
		this.dispatchee = dispatchee;
	}

	
	public String getLastUser() {
		return this.lastUser;
	}

	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	public String getLastTime() {
		return this.lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getLastResult() {
		return this.lastResult;
	}

	public void setLastResult(String lastResult) {
		this.lastResult = lastResult;
	}

	/**
	 * Returns the stored wrapper, so for a task whose count was never set, an increment such as
	 * getExecCount() + 1 throws NullPointerException instead of yielding 1.
	 */
	public Integer getExecCount() {
		return this.execCount;
	}

	public void setExecCount(Integer execCount) {
		this.execCount = execCount;
	}

	/**
	 * @return the businessId
	 */
	public String getBusinessId() {
		return businessId;
	}

	/**
	 * @param businessId the businessId to set
	 */
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**
	 * @return the ord
	 */
	public String getOrd() {
		return ord;
	}

	/**
	 * @param ord the ord to set
	 */
	public void setOrd(String ord) {
		this.ord = ord;
	}



	/**
	 * Omits jobId, remark, businessId, tiketId, calledObjectType, calledObjectId, reserveTime and
	 * ord, so tasks of different jobs can print alike.
	 */
	public String toString() {
		return new ToStringBuilder(this).append("taskId", getTaskId()).append(
				"callNo", getCallNo())
				.append("args", getArgs()).append(
						"createTime", getCreateTime()).append("createUser",
						getCreateUser()).append("startTime", getStartTime())
				.append("stopTime", getStopTime()).append("retrys", getRetrys())
				.append("dispatchMode", getDispatchMode()).append("dispatchee",
						getDispatchee()).append("taskStatus", getTaskStatus())
				.append("lastUser", getLastUser())
				.append("lastTime", getLastTime())
				.append("lastResult", getLastResult()).append("execCount",
						getExecCount()).toString();
	}

	/**
	 * Compares taskId only, so two snapshots of one task at different statuses are equal. Two
	 * tasks that both lack a taskId are also equal.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof DMJobTask))
			return false;
		DMJobTask castOther = (DMJobTask) other;
		return new EqualsBuilder().append(this.getTaskId(), castOther.getTaskId())
				.isEquals();
	}

	/**
	 * Uses the default HashCodeBuilder seeds and taskId alone, which matches equals. A task should
	 * get its id before it is put into a hash-based collection, because changing the id afterwards
	 * strands the entry.
	 */
	public int hashCode() {
		return new HashCodeBuilder().append(this.getTaskId()).toHashCode();
	}

	/**
	 * @return the tiketId
	 */
	public String getTiketId() {
		return tiketId;
	}

	/**
	 * @param tiketId the tiketId to set
	 */
	public void setTiketId(String tiketId) {
		this.tiketId = tiketId;
	}

	/**
	 * @return the calledObjectType
	 */
	public String getCalledObjectType() {
		return calledObjectType;
	}

	/**
	 * @param calledObjectType the calledObjectType to set
	 */
	public void setCalledObjectType(String calledObjectType) {
		this.calledObjectType = calledObjectType;
	}

	/**
	 * @return the calledObjectId
	 */
	public String getCalledObjectId() {
		return calledObjectId;
	}

	/**
	 * @param calledObjectId the calledObjectId to set
	 */
	public void setCalledObjectId(String calledObjectId) {
		this.calledObjectId = calledObjectId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
