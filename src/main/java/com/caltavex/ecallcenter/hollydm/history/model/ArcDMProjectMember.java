package com.caltavex.ecallcenter.hollydm.history.model;

import java.io.Serializable;

public class ArcDMProjectMember implements Serializable
{
    /**
     * 员工ID
     */
    private String employeeId;

    /**
     * 员工姓名
     */
    private String employeeName;

    /**
     * 分配时间
     */
    private String attendTime;

    
    // 是否有效
    private String isValid;

    private ArcDMProjectMemberPK compId;

    public ArcDMProjectMember()
    {
    }

    /**
     * @param compId
     * @param attendTime
     * @param isValid
     */
    public ArcDMProjectMember(ArcDMProjectMemberPK compId, String attendTime, String isValid)
    {
        super();
        this.compId = compId;
        this.attendTime = attendTime;
        this.isValid = isValid;
    }

    /**
     * @param projectMember
     * @param employeeId
     * @param employeeName
     */
    public ArcDMProjectMember(ArcDMProjectMember projectMember, String employeeId, String employeeName)
    {
        super();
        this.compId = new ArcDMProjectMemberPK(projectMember.getCompId().getProjectId(), projectMember.getCompId().getUserId());
        this.attendTime = projectMember.getAttendTime();
        this.isValid = projectMember.getIsValid();
        this.employeeId = employeeId;
        this.employeeName = employeeName;
    }

    /**
     * @return the attendTime
     */
    public String getAttendTime()
    {
        return attendTime;
    }

    /**
     * @param attendTime
     *            the attendTime to set
     */
    public void setAttendTime(String attendTime)
    {
        this.attendTime = attendTime;
    }

    /**
     * @return the isValid
     */
    public String getIsValid()
    {
        return isValid;
    }

    /**
     * @param isValid
     *            the isValid to set
     */
    public void setIsValid(String isValid)
    {
        this.isValid = isValid;
    }

    /**
     * @return the compId
     */
    public ArcDMProjectMemberPK getCompId()
    {
        return compId;
    }

    /**
     * @param compId
     *            the compId to set
     */
    public void setCompId(ArcDMProjectMemberPK compId)
    {
        this.compId = compId;
    }

    /**
     * 设置是否有效
     * 
     */
    public void setValid(String isValid)
    {
        this.isValid = isValid;
    }

    /**
     * @return the employeeId
     */
    public String getEmployeeId()
    {
        return employeeId;
    }

    /**
     * @param employeeId
     *            the employeeId to set
     */
    public void setEmployeeId(String employeeId)
    {
        this.employeeId = employeeId;
    }

    /**
     * @return the employeeName
     */
    public String getEmployeeName()
    {
        return employeeName;
    }

    /**
     * @param employeeName
     *            the employeeName to set
     */
    public void setEmployeeName(String employeeName)
    {
        this.employeeName = employeeName;
    }
}
