/*
 * Carries task counts for one project as plain fields: userId, projectId and name are the string
 * members, alongside seven int counts. The full constructor fills everything except userId, which
 * has to be set separately, and every accessor simply reads or writes one field.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.form;

/**
 * Shares most counters with ProjectMonitorAutoVO but has no notDialNum field, and adds projectId
 * and name.
 */
public class TaskMonitorAutoVO {
    private String userId;
    private String projectId;
    private String name;
    private int finishedNum;
    private int precontractNum;
    private int dialingNum;
    private int invalidNum;
    private int dialcountOutNum;
    private int notthroughNum;
    private int assignedNum;
    public int getAssignedNum() {
        return assignedNum;
    }
    public void setAssignedNum(int assignedNum) {
        this.assignedNum = assignedNum;
    }
    /**
     * Leaves the three strings null and every count at 0.
     */
    public TaskMonitorAutoVO() {
        
    }
    /**
     * The counts are positional ints in field order, so a swapped pair compiles without warning;
     * userId stays null here because it is not a parameter.
     */
    public TaskMonitorAutoVO(String projectId, String name, int finishedNum, int precontractNum,
            int dialingNum, int invalidNum, int dialcountOutNum,
            int notthroughNum, int assignedNum) {
        super();
        this.projectId = projectId;
        this.name = name;
        this.finishedNum = finishedNum;
        this.precontractNum = precontractNum;
        this.dialingNum = dialingNum;
        this.invalidNum = invalidNum;
        this.dialcountOutNum = dialcountOutNum;
        this.notthroughNum = notthroughNum;
        this.assignedNum = assignedNum;
    }
    public int getDialcountOutNum() {
        return dialcountOutNum;
    }
    public void setDialcountOutNum(int dialcountOutNum) {
        this.dialcountOutNum = dialcountOutNum;
    }
    public int getDialingNum() {
        return dialingNum;
    }
    public void setDialingNum(int dialingNum) {
        this.dialingNum = dialingNum;
    }
    public int getFinishedNum() {
        return finishedNum;
    }
    public void setFinishedNum(int finishedNum) {
        this.finishedNum = finishedNum;
    }
    public int getInvalidNum() {
        return invalidNum;
    }
    public void setInvalidNum(int invalidNum) {
        this.invalidNum = invalidNum;
    }
    public int getNotthroughNum() {
        return notthroughNum;
    }
    public void setNotthroughNum(int notthroughNum) {
        this.notthroughNum = notthroughNum;
    }
    public int getPrecontractNum() {
        return precontractNum;
    }
    public void setPrecontractNum(int precontractNum) {
        this.precontractNum = precontractNum;
    }
    public String getUserId() {
        return userId;
    }
    /**
     * The only way to give userId a value after either constructor.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getProjectId() {
        return projectId;
    }
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

}
