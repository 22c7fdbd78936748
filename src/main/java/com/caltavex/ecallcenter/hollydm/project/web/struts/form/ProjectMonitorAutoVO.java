/*
 * Carries one user's counters for a monitoring view as plain fields: a user id plus eight int
 * counts, each exposed through a getter and setter with no validation and no derived values.
 * Instances are filled either all at once by the full constructor or one field at a time through
 * the setters after the empty constructor.
 */
package com.caltavex.ecallcenter.hollydm.project.web.struts.form;

public class ProjectMonitorAutoVO {
    private String userId;
    private int finishedNum;
    private int precontractNum;
    private int dialingNum;
    private int invalidNum;
    private int dialcountOutNum;
    private int notthroughNum;
    private int assignedNum;
    /**
     * Last constructor argument; nothing in this class ties it to assignedNum or any other count.
     */
    private int notDialNum;
    public int getNotDialNum() {
        return notDialNum;
    }
    public void setNotDialNum(int notDialNum) {
        this.notDialNum = notDialNum;
    }
    public int getAssignedNum() {
        return assignedNum;
    }
    public void setAssignedNum(int assignedNum) {
        this.assignedNum = assignedNum;
    }
    /**
     * Leaves userId null and every counter at 0 until the setters are called.
     */
    public ProjectMonitorAutoVO() {
        
    }
    /**
     * Takes the eight counts positionally in the same order the fields are declared; since all are
     * int, swapping two arguments still compiles and silently stores counts in the wrong fields.
     */
    public ProjectMonitorAutoVO(String userId, int finishedNum, int precontractNum,
            int dialingNum, int invalidNum, int dialcountOutNum,
            int notthroughNum, int assignedNum, int notDialNum) {
        super();
        this.userId = userId;
        this.finishedNum = finishedNum;
        this.precontractNum = precontractNum;
        this.dialingNum = dialingNum;
        this.invalidNum = invalidNum;
        this.dialcountOutNum = dialcountOutNum;
        this.notthroughNum = notthroughNum;
        this.assignedNum = assignedNum;
        this.notDialNum = notDialNum;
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
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
