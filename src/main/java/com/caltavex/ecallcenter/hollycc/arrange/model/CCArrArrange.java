package com.caltavex.ecallcenter.hollycc.arrange.model;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * <pre>
 * 排班安排
 * </pre>
 */
public class CCArrArrange implements Serializable {

    /** arr_arrange - arr_date: 排班日期 */
    private String arrDate;
    
    /** arr_arrange - user_id: */
    private String userId;
    
    /** arr_arrange - time_id: 班次 */
    private String timeId;
    
    /** arr_arrange - cls_grp_id: 所属的班次组 */
    private String classGroupId;
    
    /** arr_arrange - open_time: TIME */
    private String openTime;
    
    /** arr_arrange - close_time: TIME */
    private String closeTime;
    
    /** arr_arrange - work_type: 工作类型（休息、事后） */
    private String workType;
    
    /** arr_arrange - isAuto: 是否自动创建（1=自动，0=手动） */
    private String isAuto;
    
    /** arr_arrange - memo: 备注 */
    private String memo;

    /**
     * Constructor for CCArrArrange.
     */
    public CCArrArrange() {
    }

    /**
     * Constructor for CCArrArrange.
     */
    public CCArrArrange(String arrDate, String userId, String timeId) {
        // Sets only the three identity fields; the rest stay null until set.
        this.userId = userId;
        this.arrDate = arrDate;
        this.timeId = timeId;
    }

    /**
     * Prints only the identity fields.
     */
    public String toString() {
        return new ToStringBuilder(this)
            .append("arrDate", getArrDate())
            .append("userId", getUserId())
            .append("timeId", getTimeId())
            .toString();
    }

    /**
     * Identity is date, user and time only. Two arrangements that differ just in group, open or
     * close time, work type or memo are equal, so a Set keeps one of them. Null fields match null.
     */
    public boolean equals(Object other) {
        if (!(other instanceof CCArrArrange)) {
            return false;
        }
        CCArrArrange castOther = (CCArrArrange) other;
        return new EqualsBuilder()
            .append(this.getArrDate(), castOther.getArrDate())
            .append(this.getUserId(), castOther.getUserId())
            .append(this.getTimeId(), castOther.getTimeId())
            .isEquals();
    }

    /**
     * Must hash the same three fields as equals. With all three null the result is 17*37*37*37 =
     * 861101.
     */
    public int hashCode() {
        return new HashCodeBuilder()
            .append(getArrDate())
            .append(getUserId())
            .append(getTimeId())
            .toHashCode();
    }

    /**
     * 获取 arr_arrange - arr_date: 排班日期。
     * @return arrDate
     */
    public String getArrDate() {
        return arrDate;
    }

    /**
     * 设置 arr_arrange - arr_date: 排班日期。
     * @param arrDate 设置 arrDate
     */
    public void setArrDate(String arrDate) {
        // Key field, read by equals and hashCode. Changing it while the object sits in a hash
        // collection makes it unfindable.
        this.arrDate = arrDate;
    }

    /**
     * 获取 arr_arrange - cls_grp_id: 所属的班次组。
     * @return classGroupId
     */
    public String getClassGroupId() {
        return classGroupId;
    }

    /**
     * 设置 arr_arrange - cls_grp_id: 所属的班次组。
     * @param classGroupId 设置 classGroupId
     */
    public void setClassGroupId(String classGroupId) {
        this.classGroupId = classGroupId;
    }

    /**
     * 获取 arr_arrange - close_time: TIME。
     * @return closeTime
     */
    public String getCloseTime() {
        return closeTime;
    }

    /**
     * 设置 arr_arrange - close_time: TIME。
     * @param closeTime 设置 closeTime
     */
    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    /**
     * 获取 arr_arrange - isAuto: 是否自动创建（1=自动，0=手动）。
     * @return isAuto
     */
    public String getIsAuto() {
        return isAuto;
    }

    /**
     * 设置 arr_arrange - isAuto: 是否自动创建（1=自动，0=手动）。
     * @param isAuto 设置 isAuto
     */
    public void setIsAuto(String isAuto) {
        this.isAuto = isAuto;
    }

    /**
     * 获取 arr_arrange - memo: 备注。
     * @return memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * 设置 arr_arrange - memo: 备注。
     * @param memo 设置 memo
     */
    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * 获取 arr_arrange - open_time: TIME。
     * @return openTime
     */
    public String getOpenTime() {
        return openTime;
    }

    /**
     * 设置 arr_arrange - open_time: TIME。
     * @param openTime 设置 openTime
     */
    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    /**
     * 获取 arr_arrange - time_id: 班次。
     * @return timeId
     */
    public String getTimeId() {
        return timeId;
    }

    /**
     * 设置 arr_arrange - time_id: 班次。
     * @param timeId 设置 timeId
     */
    public void setTimeId(String timeId) {
        // Key field, read by equals and hashCode.
        this.timeId = timeId;
    }

    /**
     * 获取 arr_arrange - user_id: 。
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 设置 arr_arrange - user_id: 。
     * @param userId 设置 userId
     */
    public void setUserId(String userId) {
        // Key field, read by equals and hashCode.
        this.userId = userId;
    }

    /**
     * 获取 arr_arrange - work_type: 工作类型（休息、事后）。
     * @return workType
     */
    public String getWorkType() {
        return workType;
    }

    /**
     * 设置 arr_arrange - work_type: 工作类型（休息、事后）。
     * @param workType 设置 workType
     */
    public void setWorkType(String workType) {
        this.workType = workType;
    }

}
