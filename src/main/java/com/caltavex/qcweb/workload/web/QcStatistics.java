/*
 * Carries counts and labels for one user's statistics chart within a plan: finished and total
 * papers, finished and total check items, the user code, role, plan id, plan name and plan type.
 * The count setters take ints, while their getters return the numbers as strings.
 */
package com.caltavex.qcweb.workload.web;

/**
 * 统计辅助图表的VO
 */
public class QcStatistics {
    private String planId;//计划ID
    private String planName;//计划名称
    /**
     * The field name is capitalised, but its accessors are getUserCode and setUserCode, so bean
     * property access uses userCode.
     */
    private String UserCode;//用户工号
    private int finishedPapers;//完成的质检单
    private int papers;//所有的质检单
    private int finishedQcs;//完成的质检项
    private int qcs;//所有的质检项
    private String role;//显示是质检员还是话务员的角色
    private String planType;//质检计划的类型

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    /**
     * Each count getter appends an empty string to the int, so 7 becomes "7" and a count never set
     * becomes "0".
     */
    public String getFinishedPapers() {
        return finishedPapers+"";
    }

    public void setFinishedPapers(int finishedPapers) {
        this.finishedPapers = finishedPapers;
    }
    public String getFinishedQcs() {
        return finishedQcs+"";
    }

    public void setFinishedQcs(int finishedQcs) {
        this.finishedQcs = finishedQcs;
    }



    public String getPapers() {
        return papers+"";
    }

    public void setPapers(int papers) {
        this.papers = papers;
    }

    public String getQcs() {
        return qcs+"";
    }

    public void setQcs(int qcs) {
        this.qcs = qcs;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String strUserCode) {
        UserCode = strUserCode;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String strPlanId) {
        planId = strPlanId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String strPlanName) {
        planName = strPlanName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }


}
