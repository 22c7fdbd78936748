/*
 * Holds monitoring counts for either one user or one project: eleven int counters, including a
 * normal group and a precontract group, plus identifying strings. The two constructors decide
 * which identity is filled, one storing userId and the other projectId and projectName, with the
 * unused identity left null. Every count is stored as given; unfinishedNum and the other totals
 * are not computed from their parts here. After construction, any field can be changed through its
 * plain getter and setter.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.form;

/**
 * No no-arg constructor is declared, so code that builds this class must supply one of the two
 * argument lists below.
 */
public class ProjectMonitorVO {
    private String userId;		// 座席工号
    private int assignedNum;    //分配数量。
    private int finishedNormalNum;// 完成普通任务数量
    private int stayNormalNum;	// 停留普通任务数量
    private int dialcountOutNum; //用户呼叫已达最大次数数量
    private int timeoutNormalNum;// 超时普通任务数量
    private int precontractNum; // 预约任务数量
    private int finishedPrecontractNum; // 完成预约任务数量
    private int stayPrecontractNum; // 停留预约任务数量
    private int timeoutPrecontractNum; // 超时预约任务数量
    private int unfinishedNum; //未完成数量
    private int invalidNum; //无效任务数量
    private String projectId; // 项目id
    private String projectName; // 项目名称

    /**
     * Per-user form, so projectId and projectName stay null. The parameters are userId followed by
     * eleven ints in field declaration order; because they are all int, the compiler cannot catch
     * a swapped pair.
     */
    public ProjectMonitorVO(String userId, int assignedNum, int finishedNormalNum,
    		         int stayNormalNum, int dialcountOutNum, int timeoutNormalNum, 
    		         int precontractNum, int finishedPrecontractNum, int stayPrecontractNum, 
    		         int timeoutPrecontractNum,int unfinishedNum,int invalidNum) {
        super();
        this.userId = userId;
        this.assignedNum = assignedNum; 
        this.finishedNormalNum = finishedNormalNum; 
        this.stayNormalNum = stayNormalNum; 
        this.dialcountOutNum = dialcountOutNum; 
        this.timeoutNormalNum = timeoutNormalNum; 
        this.precontractNum = precontractNum; 
        this.finishedPrecontractNum = finishedPrecontractNum; 
        this.stayPrecontractNum = stayPrecontractNum; 
        this.timeoutPrecontractNum = timeoutPrecontractNum; 
        this.unfinishedNum = unfinishedNum;
        this.invalidNum = invalidNum;
    }

    /**
     * Per-project form, so userId stays null. It is told apart from the per-user constructor by
     * the extra String in second place, which gives it thirteen parameters against twelve.
     */
    public ProjectMonitorVO(String projectId,String projectName,int assignedNum, 
            int finishedNormalNum,int stayNormalNum, int dialcountOutNum, 
            int timeoutNormalNum, int precontractNum, int finishedPrecontractNum, 
            int stayPrecontractNum, int timeoutPrecontractNum,int unfinishedNum,
            int invalidNum) {
        super();
        this.projectId = projectId;
        this.projectName = projectName;
        this.assignedNum = assignedNum; 
        this.finishedNormalNum = finishedNormalNum; 
        this.stayNormalNum = stayNormalNum; 
        this.dialcountOutNum = dialcountOutNum; 
        this.timeoutNormalNum = timeoutNormalNum; 
        this.precontractNum = precontractNum; 
        this.finishedPrecontractNum = finishedPrecontractNum; 
        this.stayPrecontractNum = stayPrecontractNum; 
        this.timeoutPrecontractNum = timeoutPrecontractNum; 
        this.unfinishedNum = unfinishedNum;
        this.invalidNum = invalidNum;
    }

    /**
     * Returns null for objects made with the per-project constructor until setUserId is called.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public int getAssignedNum() {
        return assignedNum;
    }

    public void setAssignedNum(int assignedNum) {
        this.assignedNum = assignedNum;
    }

    public int getFinishedNormalNum() {
        return finishedNormalNum;
    }

    public void setFinishedNormalNum(int finishedNormalNum) {
        this.finishedNormalNum = finishedNormalNum;
    }

    public int getFinishedPrecontractNum() {
        return finishedPrecontractNum;
    }

    public void setFinishedPrecontractNum(int finishedPrecontractNum) {
        this.finishedPrecontractNum = finishedPrecontractNum;
    }

    public int getPrecontractNum() {
        return precontractNum;
    }

    public void setPrecontractNum(int precontractNum) {
        this.precontractNum = precontractNum;
    }

    public int getStayNormalNum() {
        return stayNormalNum;
    }

    public void setStayNormalNum(int stayNormalNum) {
        this.stayNormalNum = stayNormalNum;
    }

    public int getStayPrecontractNum() {
        return stayPrecontractNum;
    }

    public void setStayPrecontractNum(int stayPrecontractNum) {
        this.stayPrecontractNum = stayPrecontractNum;
    }

    public int getTimeoutNormalNum() {
        return timeoutNormalNum;
    }

    public void setTimeoutNormalNum(int timeoutNormalNum) {
        this.timeoutNormalNum = timeoutNormalNum;
    }

    public int getTimeoutPrecontractNum() {
        return timeoutPrecontractNum;
    }

    public void setTimeoutPrecontractNum(int timeoutPrecontractNum) {
        this.timeoutPrecontractNum = timeoutPrecontractNum;
    }

    public int getDialcountOutNum() {
        return dialcountOutNum;
    }

    public void setDialcountOutNum(int dialcountOutNum) {
        this.dialcountOutNum = dialcountOutNum;
    }

	/**
	 * Reflects only the value passed in or set; it is not kept in step with the finished, stay or
	 * timeout counts.
	 */
	public int getUnfinishedNum() {
		return unfinishedNum;
	}
	
	public void setUnfinishedNum(int unfinishedNum) {
		this.unfinishedNum = unfinishedNum;
	}

    /**
     * Returns null for objects made with the per-user constructor unless it is set afterwards.
     */
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Like projectId, this is null after the per-user constructor.
     */
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * invalidNum is the last argument of both constructors.
     */
    public int getInvalidNum() {
        return invalidNum;
    }

    public void setInvalidNum(int invalidNum) {
        this.invalidNum = invalidNum;
    }
    
}
