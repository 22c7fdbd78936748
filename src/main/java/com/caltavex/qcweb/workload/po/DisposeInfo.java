/*
 * Carries one dispose record of quality-check workload: its id, the qc user code, the agent code,
 * start and end times, the paper id and the plan id. Every field is a string with a plain getter
 * and setter, no checks, and each starts null.
 */
package com.caltavex.qcweb.workload.po;

/**
 * 质检工作量的dispose
 */
public class DisposeInfo {
    private String disposeId;
    private String qcCode; //质检员代码
    private String agentCode;//话务员工号
    /**
     * Times are kept as strings, so comparing or sorting them depends on the text format the
     * caller supplies.
     */
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String paperId;//quality_paper_id
    private String planId;//计划ID

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getQcCode() {
        return qcCode;
    }

    public void setQcCode(String qcCode) {
        this.qcCode = qcCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getDisposeId() {
        return disposeId;
    }

    public void setDisposeId(String disposeId) {
        this.disposeId = disposeId;
    }


}
