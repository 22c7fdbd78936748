package com.caltavex.ecallcenter.hollycc.softphone.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 软电话日志POJO对象
 */
public class CCLogSoftPhone implements Serializable {
    /**
     * The only identity field: equals, hashCode and toString use it alone. Being a primitive long,
     * an unset id is 0, which softPhoneHangUp treats as "not yet stored".
     */
    private long softPhoneLogId;  // 软电话日志Id 
    
    private String signInId; // 签入记录Id
    
    private String userId; // 用户工号
    
    private String computerIp; // 机器Ip
    
    private String userName; // 用户名称
    
    private String agentId; // 坐席Id
    
    private String subPhone; // 坐席分机
    
    private String directionId;  // 呼叫方向
    
    private String manipulateTypeId; // 操作类型Id
    
    private String status; // 状态
    
    /**
     * Filled from DateUtil.getCurrentTime() on sign-in, so the format is whatever that returns.
     */
    private String openDatetime; // 登陆日期、时间
    
    /**
     * Set to an empty string on sign-in, meaning the session has not yet been closed.
     */
    private String closeDatetime; // 软电话签退日期
    
    private String callNo; // 客户电话  
    
    private String taskId; // 任务Id

    /**
     * Assigns every field exactly as given, with no checks; nulls are kept.
     */
    public CCLogSoftPhone(long softPhoneLogId, String signInId, String userId, String computerIp, String userName,
            String agentId, String subPhone, String directionId, String manipulateTypeId, String status,
            String openDatetime, String closeDatetime, String callNo, String taskId) {
        this.softPhoneLogId = softPhoneLogId;
        this.signInId = signInId;
        this.userId = userId; 
        this.computerIp = computerIp;
        this.userName = userName;
        this.agentId = agentId;
        this.subPhone = subPhone;
        this.directionId = directionId;
        this.manipulateTypeId = manipulateTypeId;
        this.status = status;
        this.openDatetime = openDatetime;
        this.closeDatetime = closeDatetime;
        this.callNo = callNo;
        this.taskId = taskId;

    }

    /**
     * Leaves the id at 0 and every string null. A log built this way gets a new id and is
     * inserted, not updated, by softPhoneHangUp.
     */
    public CCLogSoftPhone() {
    	
    }
    
    /**
     * Sets only the id, sign-in id and task id; every other field stays null.
     */
    public CCLogSoftPhone(long softPhoneLogId, String signInId, String taskId) {
        this.softPhoneLogId = softPhoneLogId;
        this.signInId = signInId;
        this.taskId = taskId;
    }

    /**
     * @return the softPhoneLogId
     */
    public long getSoftPhoneLogId() {
        return softPhoneLogId;
    }

    /**
     * @param softPhoneLogId the softPhoneLogId to set
     */
    public void setSoftPhoneLogId(long softPhoneLogId) {
        this.softPhoneLogId = softPhoneLogId;
    }

    /**
     * @return the signInId
     */
    public String getSignInId() {
        return signInId;
    }

    /**
     * @param signInId the signInId to set
     */
    public void setSignInId(String signInId) {
        this.signInId = signInId;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the computerIp
     */
    public String getComputerIp() {
        return computerIp;
    }

    /**
     * @param computerIp the computerIp to set
     */
    public void setComputerIp(String computerIp) {
        this.computerIp = computerIp;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the agentId
     */
    public String getAgentId() {
        return agentId;
    }

    /**
     * @param agentId the agentId to set
     */
    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    /**
     * @return the subPhone
     */
    public String getSubPhone() {
        return subPhone;
    }

    /**
     * @param subPhone the subPhone to set
     */
    public void setSubPhone(String subPhone) {
        this.subPhone = subPhone;
    }

    /**
     * @return the directionId
     */
    public String getDirectionId() {
        return directionId;
    }

    /**
     * @param directionId the directionId to set
     */
    public void setDirectionId(String directionId) {
        this.directionId = directionId;
    }

    /**
     * @return the manipulateTypeId
     */
    public String getManipulateTypeId() {
        return manipulateTypeId;
    }

    /**
     * @param manipulateTypeId the manipulateTypeId to set
     */
    public void setManipulateTypeId(String manipulateTypeId) {
        this.manipulateTypeId = manipulateTypeId;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the openDatetime
     */
    public String getOpenDatetime() {
        return openDatetime;
    }

    /**
     * @param openDatetime the openDatetime to set
     */
    public void setOpenDatetime(String openDatetime) {
        this.openDatetime = openDatetime;
    }

    /**
     * @return the closeDatetime
     */
    public String getCloseDatetime() {
        return closeDatetime;
    }

    /**
     * @param closeDatetime the closeDatetime to set
     */
    public void setCloseDatetime(String closeDatetime) {
        this.closeDatetime = closeDatetime;
    }

    /**
     * @return the callNo
     */
    public String getCallNo() {
        return callNo;
    }

    /**
     * @param callNo the callNo to set
     */
    public void setCallNo(String callNo) {
        this.callNo = callNo;
    }

    /**
     * @return the taskId
     */
    public String getTaskId() {
        return taskId;
    }

    /**
     * @param taskId the taskId to set
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Prints only the id, so two logs with different data can print the same.
     */
    public String toString() {
        return new ToStringBuilder(this).append("softPhoneLogId", this.getSoftPhoneLogId())
        .toString();
    }

    /**
     * Equality is by id alone. Every unsaved log (id 0) equals every other unsaved log, so avoid
     * putting them in a set before ids are assigned.
     */
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false; subclass instances can
        // compare equal.
        if ( !(other instanceof CCLogSoftPhone) )
            return false;
        CCLogSoftPhone castOther = (CCLogSoftPhone) other;
        return new EqualsBuilder().append(this.getSoftPhoneLogId(), castOther.getSoftPhoneLogId())
        .isEquals();
    }

    /**
     * Built from the same single field as equals, so equal objects hash alike. Change both
     * together if the identity ever changes.
     */
    public int hashCode() {
        return new HashCodeBuilder().append(this.getSoftPhoneLogId()).toHashCode();
    }
}
