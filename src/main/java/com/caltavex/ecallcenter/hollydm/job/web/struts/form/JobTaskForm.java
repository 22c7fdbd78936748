package com.caltavex.ecallcenter.hollydm.job.web.struts.form;

import org.apache.struts.action.ActionForm;

public class JobTaskForm extends ActionForm {

	private String taskId;
	private String jobId;
	private String callNo;
	private String args;
    private String businessId;
    private String calledObjectType;
    private String calledObjectId;
	
	private String createTime;
	private String createUser;
	
	private String startTime;
	private String stopTime;
	private String reserveTime;
	
	private Integer retrys;
	private String dispatchMode;
	private String dispatchee;
	
	private String taskStatus;
	private String lastUser;
	private String lastTime;
	private String lastResult;
	
	private Integer execCount;
	
	private String startTimeB;
    private String startTimeE;
    private String lastTimeB;
    private String lastTimeE;
	
	/**
	 * @return the lastTimeB
	 */
	public String getLastTimeB() {
		return lastTimeB;
	}

	/**
	 * @param lastTimeB the lastTimeB to set
	 */
	public void setLastTimeB(String lastTimeB) {
		this.lastTimeB = lastTimeB;
	}

	/**
	 * @return the lastTimeE
	 */
	public String getLastTimeE() {
		return lastTimeE;
	}

	/**
	 * @param lastTimeE the lastTimeE to set
	 */
	public void setLastTimeE(String lastTimeE) {
		this.lastTimeE = lastTimeE;
	}

	/**
	 * @return the startTimeB
	 */
	public String getStartTimeB() {
		return startTimeB;
	}

	/**
	 * @param startTimeB the startTimeB to set
	 */
	public void setStartTimeB(String startTimeB) {
		this.startTimeB = startTimeB;
	}

	/**
	 * @return the startTimeE
	 */
	public String getStartTimeE() {
		return startTimeE;
	}

	/**
	 * @param startTimeE the startTimeE to set
	 */
	public void setStartTimeE(String startTimeE) {
		this.startTimeE = startTimeE;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
	public String getJobId() {
		return jobId;
	}
	
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}
	
	public String getCallNo() {
		return callNo;
	}
	
	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	/**
	 * @return the args
	 */
	public String getArgs() {
		return args;
	}
	
	/**
	 * @param args the args to set
	 */
	public void setArgs(String args) {
		this.args = args;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the createUser
	 */
	public String getCreateUser() {
		return createUser;
	}

	/**
	 * @param createUser the createUser to set
	 */
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * @return the startTime
	 */
	public String getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the stopTime
	 */
	public String getStopTime() {
		return stopTime;
	}

	/**
	 * @param stopTime the stopTime to set
	 */
	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	/**
	 * @return the reserveTime
	 */
	public String getReserveTime() {
		return reserveTime;
	}

	/**
	 * @param reserveTime the reserveTime to set
	 */
	public void setReserveTime(String reserveTime) {
		this.reserveTime = reserveTime;
	}

	/**
	 * @return the taskStatus
	 */
	public String getTaskStatus() {
		return taskStatus;
	}

	/**
	 * @param taskStatus the taskStatus to set
	 */
	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	/**
	 * @return the retrys
	 */
	public Integer getRetrys() {
		return retrys;
	}

	/**
	 * @param retrys the retrys to set
	 */
	public void setRetrys(Integer retrys) {
		this.retrys = retrys;
	}

	/**
	 * @return the dispatchMode
	 */
	public String getDispatchMode() {
		return dispatchMode;
	}

	/**
	 * @param dispatchMode the dispatchMode to set
	 */
	public void setDispatchMode(String dispatchMode) {
		this.dispatchMode = dispatchMode;
	}

	/**
	 * @return the dispatchee
	 */
	public String getDispatchee() {
		return dispatchee;
	}

	/**
	 * @param dispatchee the dispatchee to set
	 */
	public void setDispatchee(String dispatchee) {
		this.dispatchee = dispatchee;
	}

	/**
	 * @return the lastUser
	 */
	public String getLastUser() {
		return lastUser;
	}

	/**
	 * @param lastUser the lastUser to set
	 */
	public void setLastUser(String lastUser) {
		this.lastUser = lastUser;
	}

	/**
	 * @return the lastTime
	 */
	public String getLastTime() {
		return lastTime;
	}

	/**
	 * @param lastTime the lastTime to set
	 */
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	/**
	 * @return the lastResult
	 */
	public String getLastResult() {
		return lastResult;
	}

	/**
	 * @param lastResult the lastResult to set
	 */
	public void setLastResult(String lastResult) {
		this.lastResult = lastResult;
	}

	/**
	 * @return the execCount
	 */
	public Integer getExecCount() {
		return execCount;
	}

	/**
	 * @param execCount the execCount to set
	 */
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
	
	
}
